package jp.co.weltavio.app.CarscopeAqua.setting;

/**
 * 数値ピッカーの値変更リスナー
 */
public interface ValueChangeListener
{
	/**
	 * @param picker 値が変わったピッカー
	 * @param value 新しい値
	 */
	void onValueChanged(NumberPicker picker, float value);
}
