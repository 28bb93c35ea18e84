/*
 * Debug settings screen that builds four rows: two check rows whose icons mirror the current
 * state, and two plain rows. It hands them to DebugSettingItemClickListener, which acts on a tap
 * according to the row's title.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;

/**
 * デバッグ設定画面
 * The trouble-code test, promotion mode, the log view and the versions; DebugSettingItemClickListener acts on
 * a tapped row. Started only by its own intent.
 */
public class CarscopeDebugSetting extends CarscopeSettingBase
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initScreen(null);

		String troubleCodes = CarscopeDataManager.getInstance().getTroubleCodes();
		// The trouble-code row starts checked whenever the codes are non-null and non-empty. This
		// matches the listener, which sets a non-empty string when checking and an empty string
		// when unchecking.
		boolean troubleTest = troubleCodes != null && troubleCodes.length() > 0;
		boolean promotion = AppSettings.getInstance().isPromotionMode();
		List<SettingItem> list = new ArrayList<SettingItem>();
		list.add(new SettingItem(R.string.TROUBLE_CODE, 0, true,
				troubleTest ? R.drawable.btn_check_on : R.drawable.btn_check_off, ""));
		list.add(new SettingItem(R.string.PROMOTION_MODE, 0, true,
				promotion ? R.drawable.btn_check_on : R.drawable.btn_check_off, ""));
		list.add(new SettingItem(R.string.DISPLAY_LOG, 0, false, 0, ""));
		list.add(new SettingItem(R.string.DISPLAY_VERSION, 0, false, 0, ""));
		setListItems(list, new DebugSettingItemClickListener(this));
	}
}
