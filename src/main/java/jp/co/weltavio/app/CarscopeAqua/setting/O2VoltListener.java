/*
 * O2 voltage warning callback: the entered value is rounded through the format, kept on the
 * warning screen and saved to AppSettings, and the row shows it with the gauge unit.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeBase;

final class O2VoltListener implements NumberInputCallback
{
	final WarningSettingItemClickListener owner;
	private final NumberFormat format;
	private final SettingItem item;
	private final GaugeBase gauge;

	O2VoltListener(
		WarningSettingItemClickListener warningSettingItemClickListener,
		NumberFormat numberformat,
		SettingItem settingItem,
		GaugeBase gaugebase
	) {
		owner = warningSettingItemClickListener;
		format = numberformat;
		item = settingItem;
		gauge = gaugebase;
	}

	@Override
	public final void onValueChanged(Float value)
	{
		// Rounds to two decimals with the O2_VOLT format: 0.456 becomes "0.46" and then 0.46.
		owner.setting.o2Volt = Float.parseFloat(format.format(value));
		AppSettings.getInstance().setWarningO2Volt(owner.setting.o2Volt);
		item.value =
			(new StringBuilder(String.valueOf(format.format(owner.setting.o2Volt))))
				.append(gauge.getUnit()).toString();
		owner.setting.refreshList();
	}
}
