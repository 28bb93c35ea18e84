/*
 * Callback for the second throttle-opening warning. The value from the number dialog goes to
 * owner.setting.throttle2 and AppSettings, and the row text becomes the formatted value plus the
 * gauge's unit.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeBase;

final class Throttle2Listener implements NumberInputCallback
{
	/**
	 * owner gives access to owner.setting, whose fields and list this callback updates.
	 */
	final WarningSettingItemClickListener owner;
	private final SettingItem settingItem;
	private final NumberFormat numberformat;
	private final GaugeBase gauge;

	Throttle2Listener(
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
		// Stored as received, with no rounding. With the zero-digit format from the caller, 42.6
		// is kept as 42.6 but the row shows "43".
		owner.setting.throttle2 = value.floatValue();
		AppSettings.getInstance().setWarningThrottle2(value.floatValue());
		settingItem.value = (new StringBuilder(
			String.valueOf(numberformat.format(owner.setting.throttle2)))).append(gauge.getUnit()).toString();
		// refreshList comes last, so the list draws the text set just above.
		owner.setting.refreshList();
	}
}
