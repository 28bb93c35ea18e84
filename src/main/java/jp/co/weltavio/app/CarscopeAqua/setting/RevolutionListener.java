/*
 * Takes the engine-speed warning value from the number dialog and writes it to
 * owner.setting.revolution and AppSettings. It then rebuilds the row text from the format plus the
 * gauge's unit and refreshes the list.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeBase;

/**
 * エンジン回転数の設定値変更時のパラメータ設定情報
 *
 */
final class RevolutionListener implements NumberInputCallback
{
	final WarningSettingItemClickListener owner;
	private final SettingItem item;
	private final NumberFormat format;
	private final GaugeBase gauge;

	RevolutionListener(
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
		owner.setting.revolution = value.floatValue();
		AppSettings.getInstance().setWarningRev(value.floatValue());
		// The row text is the formatted number with the unit appended directly, with no space
		// between.
		item.value =
			(new StringBuilder(String.valueOf(format.format(owner.setting.revolution))))
				.append(gauge.getUnit()).toString();
		owner.setting.refreshList();
	}
}
