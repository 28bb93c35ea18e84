/*
 * Intake manifold warning callback that follows the rounding flow: format, parse, store, save,
 * show with the unit, then refresh the list.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeBase;

final class IntakeManifoldListener implements NumberInputCallback
{
	final WarningSettingItemClickListener owner;
	private final NumberFormat format;
	private final SettingItem item;
	private final GaugeBase gauge;

	IntakeManifoldListener(
		WarningSettingItemClickListener warningSettingItemClickListener,
		NumberFormat numberformat, SettingItem settingItem, GaugeBase gaugebase
	){
		owner = warningSettingItemClickListener;
		format = numberformat;
		item = settingItem;
		gauge = gaugebase;
	}

	@Override
	public final void onValueChanged(Float value)
	{
		// With the two-decimal IN_MANI format, 1.234 is stored as 1.23. A grouping separator in
		// the text would make parseFloat throw, so the format must keep grouping off.
		owner.setting.inMani = Float.parseFloat(format.format(value));
		AppSettings.getInstance().setWarningInMani(owner.setting.inMani);
		item.value = (new StringBuilder(
			String.valueOf(format.format(owner.setting.inMani)))).append(gauge.getUnit()).toString();
		owner.setting.refreshList();
	}
}
