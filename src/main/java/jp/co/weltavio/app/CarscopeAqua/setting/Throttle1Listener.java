/*
 * Takes the first throttle-opening warning value from the number dialog and keeps it in
 * owner.setting.throttle1 and AppSettings. It then rebuilds the row text and redraws the list.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeBase;

/**
 * スロットル開度1の設定値変更時のパラメータ設定情報
 *
 */
final class Throttle1Listener implements NumberInputCallback
{
	final WarningSettingItemClickListener owner;
	private final SettingItem item;
	private final NumberFormat format;
	private final GaugeBase gauge;

	Throttle1Listener(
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
		owner.setting.throttle1 = value.floatValue();
		AppSettings.getInstance().setWarningThrottle1(value.floatValue());
		// The gauge's unit follows the number with no separator; refreshList then redraws the rows
		// with the new text.
		item.value =
			(new StringBuilder(String.valueOf(format.format(owner.setting.throttle1))))
				.append(gauge.getUnit()).toString();
		owner.setting.refreshList();
	}
}
