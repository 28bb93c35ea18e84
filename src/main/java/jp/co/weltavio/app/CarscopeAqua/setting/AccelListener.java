/*
 * Callback for the accelerator-opening warning threshold. It copies the entered number into the
 * warning screen's accel field and into AppSettings, rebuilds the row text from the format and the
 * gauge unit, and then refreshes the list.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeBase;

/**
 * アクセル開度の設定値変更時のパラメータ設定情報
 *
 */
final class AccelListener implements NumberInputCallback
{
	final WarningSettingItemClickListener owner;
	private final SettingItem item;
	private final NumberFormat format;
	private final GaugeBase gauge;

	/**
	 * コンストラクタ
	 * @param warningSettingItemClickListener 警告動作設定用のGUI項目クリック時のアクション
	 * @param settingItem 設定項目
	 * @param numberformat 数値のフォーマット設定
	 * @param gaugebase 各ゲージの設定値
	 * @see NumberInputCallback#onValueChanged
	 */
	AccelListener(
		WarningSettingItemClickListener warningSettingItemClickListener,
		SettingItem settingItem,
		NumberFormat numberformat,
		GaugeBase gaugebase
	) {
		owner = warningSettingItemClickListener;
		item = settingItem;
		format = numberformat;
		gauge = gaugebase;
	}

	/**
	 * アクセル値を変更する
	 * @param value 変更する値
	 */
	@Override
	public final void onValueChanged(Float value)
	{
		// The value is stored as entered, without rounding; the zero-decimal format only affects
		// the text, so 42.6 is kept but shown as "43" followed by the unit.
		owner.setting.accel = value.floatValue();
		AppSettings.getInstance().setWarningAccel(value.floatValue());
		item.value =
			(new StringBuilder(String.valueOf(format.format(owner.setting.accel))))
				.append(gauge.getUnit()).toString();
		owner.setting.refreshList();
	}
}
