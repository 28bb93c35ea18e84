/*
 * Injector warning callback: it rounds the entered value to the format's digits, stores it on the
 * warning screen and in AppSettings, then rebuilds the row text with the gauge unit and refreshes
 * the list.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeBase;

/**
 * インジェクターの設定値変更時のパラメータ設定情報
 *
 */
final class InjectorListener implements NumberInputCallback
{
	final WarningSettingItemClickListener owner;
	private final NumberFormat format;
	private final SettingItem item;
	private final GaugeBase gauge;

	/**
	 * コンストラクタ
	 * 
	 * @param warningSettingItemClickListener 警告動作設定用のGUI項目クリック時のアクション
	 * @param numberformat 数値のフォーマット設定
	 * @param settingItem 設定項目
	 * @param gaugebase 各ゲージの設定値
	 * @see NumberInputCallback#onValueChanged
	 */
	InjectorListener(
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

	/**
	 * Injectorの値を変更する
	 * @param value 変更する値
	 */
	@Override
	public final void onValueChanged(Float value)
	{
		// Rounds by formatting and then parsing: with the one-decimal format set for INJECTOR,
		// 12.34 becomes "12.3", and 12.3 is what is stored and saved.
		owner.setting.injector = Float.parseFloat(format.format(value));
		AppSettings.getInstance().setWarningInjector(owner.setting.injector);
		item.value =
			(new StringBuilder(String.valueOf(format.format(owner.setting.injector))))
				.append(gauge.getUnit()).toString();
		owner.setting.refreshList();
	}
}
