/*
 * Reacts to taps on the log settings list, choosing the action by the row's label string id. The
 * enable row flips its check icon and the stored flag together. The interval row opens a
 * single-choice dialog, and LogIntervalChoiceListener saves the choice. Other rows do nothing.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;

import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;

/**
 * ログ設定画面の項目タップのリスナークラス
 */
final class LogSettingItemClickListener implements AdapterView.OnItemClickListener
{
	final CarscopeLogSetting setting;

	LogSettingItemClickListener(CarscopeLogSetting logSetting)
	{
		setting = logSetting;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		SettingItem item = setting.items.get(position);
		switch (item.labelRes) {
		// ログ記録のON⇔OFF
		case R.string.LOG_ENABLED:
			// The icon is the only state read here, so it must start in step with AppSettings;
			// each tap flips both.
			if (item.iconRes == R.drawable.btn_check_on) {
				item.iconRes = R.drawable.btn_check_off;
				AppSettings.getInstance().setLogEnabled(false);
			} else {
				item.iconRes = R.drawable.btn_check_on;
				AppSettings.getInstance().setLogEnabled(true);
			}
			setting.refreshList();
			break;
		// ログ間隔の選択
		case R.string.LOG_INTERVAL:
			Resources res = setting.getResources();
			// Names are built in logIntervalNames order, so the dialog index equals the stored
			// interval, and the current interval is preselected.
			String[] intervalItems = new String[CarscopeConstants.logIntervalNames.length];
			for (int i = 0; i < intervalItems.length; i++) {
				intervalItems[i] = res.getString(CarscopeConstants.logIntervalNames[i]);
			}
			new AlertDialog.Builder(new ContextThemeWrapper(setting, R.style.CustomDialog))
			.setSingleChoiceItems(intervalItems, AppSettings.getInstance().getLogInterval(),
					new LogIntervalChoiceListener(this, item))
			.setNegativeButton(res.getString(android.R.string.cancel), null)
			.show();
			break;
		default:
			break;
		}
	}
}
