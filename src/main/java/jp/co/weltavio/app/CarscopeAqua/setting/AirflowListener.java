/*
 * Airflow warning callback: it rounds the entered value through the shared format, stores and
 * saves the rounded number, and shows it with the gauge unit.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeBase;

final class AirflowListener implements NumberInputCallback
{
	final WarningSettingItemClickListener owner;
	private final NumberFormat format;
	private final SettingItem item;
	private final GaugeBase gauge;

	AirflowListener(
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
		// Formatting and then parsing rounds to the shown digits: with two decimals, 3.14159
		// becomes "3.14" and then 3.14, so the saved, stored and shown values agree.
		owner.setting.airflow = Float.parseFloat(format.format(value));
		AppSettings.getInstance().setWarningAirFlow(owner.setting.airflow);
		item.value =
			(new StringBuilder(String.valueOf(format.format(owner.setting.airflow))))
				.append(gauge.getUnit()).toString();
		owner.setting.refreshList();
	}
}
