/*
 * Log settings screen with a logging check row and an interval row, handed to
 * LogSettingItemClickListener.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;

/**
 * ログ設定画面
 * Logging on and off and the sampling interval (CarscopeConstants.logIntervalNames), which the
 * trip recording reads when a trip starts.
 */
public class CarscopeLogSetting extends CarscopeSettingBase
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initScreen(null);

		AppSettings settings = AppSettings.getInstance();
		List<SettingItem> list = new ArrayList<SettingItem>();
		list.add(new SettingItem(R.string.LOG_ENABLED, 0, true,
				settings.isLogEnabled() ? R.drawable.btn_check_on : R.drawable.btn_check_off, ""));
		// The stored interval is used directly as an index into
		// CarscopeConstants.logIntervalNames. It must be within that array, or onCreate throws
		// ArrayIndexOutOfBoundsException.
		list.add(new SettingItem(R.string.LOG_INTERVAL, 0, false, 0,
				getString(CarscopeConstants.logIntervalNames[settings.getLogInterval()])));
		setListItems(list, new LogSettingItemClickListener(this));
	}
}
