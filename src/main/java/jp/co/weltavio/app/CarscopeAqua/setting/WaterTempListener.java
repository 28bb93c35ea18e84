/*
 * Handles the water-temperature warning confirmed in the number dialog. It updates
 * owner.setting.waterTemp, saves the value through setWarningWater and redraws the row with the
 * gauge's unit.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeBase;

/**
 * 水温の設定値変更時のパラメータ設定情報
 *
 */
final class WaterTempListener implements NumberInputCallback
{
	final WarningSettingItemClickListener owner;
	private final SettingItem settingItem;
	private final NumberFormat numberformat;
	private final GaugeBase gauge;

	WaterTempListener(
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

	@Override
	public final void onValueChanged(Float value)
	{
		// waterTemp and the row text keep the entered unit; AppSettings stores °C.
		owner.setting.waterTemp = value.floatValue();
		// Unit type 0 stores the value untouched; any other converts with fahrenheitToCelsius
		// after intValue() truncates, so 195.9 converts as 195.
		Float floatValue = AppSettings.getInstance().getUnitType() != 0 ?
					Float.valueOf(CarscopeConstants.fahrenheitToCelsius(value.intValue())) : value;
		AppSettings.getInstance().setWarningWater(floatValue.floatValue());
		// waterTemp is formatted here, not the converted value, so the row shows the number that
		// was picked.
		settingItem.value =
			(new StringBuilder(String.valueOf(numberformat.format(owner.setting.waterTemp))))
				.append(gauge.getUnit()).toString();
		owner.setting.refreshList();
	}
}
