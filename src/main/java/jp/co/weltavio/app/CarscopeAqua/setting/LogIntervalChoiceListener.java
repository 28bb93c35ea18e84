/*
 * Saves the interval picked in the log-interval dialog, updates the tapped row's text and redraws
 * the list; the choice index serves both as the stored value and as the position of the name.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;

/**
 * ログ間隔選択ダイアログのリスナークラス
 */
final class LogIntervalChoiceListener implements DialogInterface.OnClickListener
{
	final LogSettingItemClickListener owner;
	private final SettingItem item;

	LogIntervalChoiceListener(LogSettingItemClickListener owner, SettingItem item)
	{
		this.owner = owner;
		this.item = item;
	}

	/**
	 * Saves the tapped interval at once and closes the choice.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		AppSettings.getInstance().setLogInterval(which);
		// which must fall within logIntervalNames, since the dialog lists exactly those names in
		// that order.
		item.value = owner.setting.getResources().getString(CarscopeConstants.logIntervalNames[which]);
		owner.setting.refreshList();
		dialog.dismiss();
	}
}
