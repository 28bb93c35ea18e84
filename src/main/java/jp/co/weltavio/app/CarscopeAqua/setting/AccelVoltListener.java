/*
 * Applies an accelerator-voltage warning threshold picked in a number input. It sets the field of
 * the warning screen held by owner, saves the value in AppSettings, rewrites the tapped row and
 * redraws the list.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeBase;

/**
 * アクセル電圧の設定値変更時のパラメータ設定情報
 *
 */
final class AccelVoltListener implements NumberInputCallback
{
	final WarningSettingItemClickListener owner;
	private final NumberFormat format;
	private final SettingItem item;
	private final GaugeBase gauge;

	AccelVoltListener(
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
		owner.setting.accelVolt = Float.parseFloat(format.format(value));
		// The rounded field is saved, not the raw input. With a two-fraction-digit format, an
		// input of 1.236 is saved and shown as 1.24.
		AppSettings.getInstance().setWarningAccelVolt(owner.setting.accelVolt);
		item.value =
			(new StringBuilder(String.valueOf(format.format(owner.setting.accelVolt))))
				.append(gauge.getUnit()).toString();
		owner.setting.refreshList();
	}
}
