/*
 * Applies an ignition-timing warning threshold picked in a number input. The value as received
 * goes to the warning screen held by owner and to AppSettings. The tapped row is then rewritten as
 * the formatted value plus the gauge's unit, and the list is redrawn.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeBase;

/**
 * 点火時期の設定値変更時のパラメータ設定情報
 *
 */
final class IgnitionListener implements NumberInputCallback
{
	final WarningSettingItemClickListener owner;
	private final SettingItem item;
	private final NumberFormat format;
	private final GaugeBase gauge;

	IgnitionListener(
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

	@Override
	public final void onValueChanged(Float value)
	{
		// Stored as received; the format only shapes the row text.
		owner.setting.ignition = value.floatValue();
		AppSettings.getInstance().setWarningIgnition(value.floatValue());
		// With a whole-number format, a stored 10.6 shows as 11.
		item.value =
			(new StringBuilder(String.valueOf(format.format(owner.setting.ignition))))
				.append(gauge.getUnit()).toString();
		owner.setting.refreshList();
	}
}
