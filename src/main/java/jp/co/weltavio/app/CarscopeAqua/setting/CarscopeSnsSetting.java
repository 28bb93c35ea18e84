/*
 * SNS link settings screen. Its three check rows start unchecked, and updateView then sets each
 * icon from the stored state. Twitter and Facebook come from AppSettings, and the calendar comes
 * from the calendarEnabled field, which is read once in onCreate.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.R;

/**
 * SNS連携の設定画面
 * Twitter and Facebook are linked through snsLinker; the calendar is a plain on/off. Each row's
 * check mark shows the stored state.
 */
public class CarscopeSnsSetting extends CarscopeSettingBase
{
	/** SNS連携 */
	final SnsLinker snsLinker = new SnsLinker();

	/** Googleカレンダー連携 */
	boolean calendarEnabled;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initScreen(null);
		calendarEnabled = AppSettings.getInstance().isSnsCalendarEnabled();

		List<SettingItem> list = new ArrayList<SettingItem>();
		// These off icons are replaced by updateView right after setListItems.
		list.add(new SettingItem(R.string.TWITTER, 0, true, R.drawable.btn_check_off, ""));
		list.add(new SettingItem(R.string.FACEBOOK, 0, true, R.drawable.btn_check_off, ""));
		list.add(new SettingItem(R.string.GOOGLE_CALENDAR, 0, true, R.drawable.btn_check_off, ""));
		setListItems(list, new SnsSettingItemClickListener(this));
		updateView();
	}

	/**
	 * 各項目のチェックを設定値に合わせて再描画する
	 */
	void updateView()
	{
		AppSettings settings = AppSettings.getInstance();
		for (SettingItem item : items) {
			boolean on;
			switch (item.labelRes) {
			case R.string.TWITTER:
				on = settings.isSnsTwitterEnabled();
				break;
			case R.string.FACEBOOK:
				on = settings.isSnsFacebookEnabled();
				break;
			default:
				// Every row other than Twitter and Facebook, here only the calendar row, follows
				// calendarEnabled. Changing that field and calling updateView redraws the row.
				on = calendarEnabled;
				break;
			}
			item.iconRes = on ? R.drawable.btn_check_on : R.drawable.btn_check_off;
		}
		refreshList();
	}
}
