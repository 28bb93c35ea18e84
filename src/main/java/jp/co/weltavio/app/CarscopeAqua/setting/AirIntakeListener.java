/*
 * Applies an intake-air amount warning threshold picked in a number input. It sets the field of
 * the warning screen held by owner, saves the value in AppSettings, rewrites the tapped row and
 * redraws the list.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeBase;

/**
 * 吸入空気量の設定値変更時のパラメータ設定情報
 *
 */
final class AirIntakeListener implements NumberInputCallback
{
	final WarningSettingItemClickListener owner;
	private final NumberFormat format;
	private final SettingItem item;
	private final GaugeBase gauge;

	AirIntakeListener(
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
		// The value is round-tripped through the format, so the stored value equals the shown one.
		// Grouping must stay off for parseFloat.
		owner.setting.airIntake = Float.parseFloat(format.format(value));
		// The rounded field is saved, not the raw input. With a one-fraction-digit format, an
		// input of 3.96 is saved and shown as 4.0.
		AppSettings.getInstance().setWarningAir(owner.setting.airIntake);
		item.value =
			(new StringBuilder(String.valueOf(format.format(owner.setting.airIntake))))
				.append(gauge.getUnit()).toString();
		owner.setting.refreshList();
	}
}
