/*
 * Speed warning callback: it keeps the entered speed for display and saves it to AppSettings,
 * converted with milesToKm when the unit type is not 0.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeBase;

final class SpeedValueListener implements NumberInputCallback
{
	final WarningSettingItemClickListener owner;
	private final SettingItem settingItem;
	private final NumberFormat numberformat;
	private final GaugeBase gauge;

	SpeedValueListener(
		WarningSettingItemClickListener warningSettingItemClickListener,
		SettingItem item, NumberFormat format, GaugeBase gaugeBase
	){
		owner = warningSettingItemClickListener;
		settingItem = item;
		numberformat = format;
		gauge = gaugeBase;
	}

	@Override
	public final void onValueChanged(Float value)
	{
		// This runs before the conversion below reassigns value, so the screen field and the row
		// text stay in the entered unit. For example, with a non-zero unit type, 60 is shown as 60
		// while milesToKm(60) is saved.
		owner.setting.speed = value.floatValue();
		if(AppSettings.getInstance().getUnitType() != 0)
			value = Float.valueOf(CarscopeConstants.milesToKm(value.floatValue()));
		AppSettings.getInstance().setWarningSpeed(value.floatValue());
		settingItem.value = (new StringBuilder(
			String.valueOf(numberformat.format(owner.setting.speed)))).append(gauge.getUnit()).toString();
		owner.setting.refreshList();
	}
}
