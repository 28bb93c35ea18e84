/*
 * Receives the number confirmed in NumberInputDialog; each warning listener below stores it and
 * shows it in its row.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

/**
 * 数値入力ダイアログのコールバック
 * NumberInputDialog calls it once with the value confirmed by OK, already held within the
 * dialog's range.
 */
interface NumberInputCallback
{
	void onValueChanged(Float value);
}
