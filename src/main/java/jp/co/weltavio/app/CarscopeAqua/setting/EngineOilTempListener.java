/*
 * Engine oil temperature warning callback: it keeps the entered value for display, saves a
 * possibly converted value to AppSettings, and rebuilds the row text with the gauge unit before
 * refreshing the list.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeBase;

/**
 * 油温系統の設定値変更時のパラメータ設定情報
 *
 */
final class EngineOilTempListener implements NumberInputCallback
{
	final WarningSettingItemClickListener owner;
	private final SettingItem settingItem;
	private final NumberFormat numberformat;
	private final GaugeBase gauge;

	/**
	 * コンストラクタ
	 * @param warningSettingItemClickListener 警告動作設定用のGUI項目クリック時のアクション
	 * @param settingItem 設定項目
	 * @param numberformat 数値のフォーマット設定
	 * @param gaugebase 各ゲージの設定値
	 * @see NumberInputCallback#onValueChanged
	 */
	EngineOilTempListener(
		WarningSettingItemClickListener warningSettingItemClickListener,
		SettingItem settingItem,
		NumberFormat numberformat,
		GaugeBase gaugebase
	) {
		owner = warningSettingItemClickListener;
		this.settingItem = settingItem;
		this.numberformat = numberformat;
		gauge = gaugebase;
	}

	/**
	 * 油温の値を変更する
	 * @param value 変更する値
	 */
	@Override
	public final void onValueChanged(Float value)
	{
		owner.setting.egOilTemp = value.floatValue();
		// Unit type 0 saves the value as entered. Any other unit type saves fahrenheitToCelsius of
		// the value truncated to int, so 212.7 is converted as 212. The egOilTemp field and the
		// row text keep the entered number.
		Float floatValue = AppSettings.getInstance().getUnitType() != 0 ?
					Float.valueOf(CarscopeConstants.fahrenheitToCelsius(value.intValue())) : value;
		AppSettings.getInstance().setWarningEgOilTemp(floatValue.floatValue());
		settingItem.value =
			(new StringBuilder(String.valueOf(numberformat.format(owner.setting.egOilTemp))))
				.append(gauge.getUnit()).toString();
		owner.setting.refreshList();
	}
}
