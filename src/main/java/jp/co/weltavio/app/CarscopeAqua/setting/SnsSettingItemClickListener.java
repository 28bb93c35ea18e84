/*
 * Handles taps on the SNS setting list. The row's label picks the action, and a row icon equal to
 * btn_check_on is read as the current on state. The two account rows hand off to snsLinker to
 * connect or disconnect, while the calendar row flips its flag, its icon and its saved setting
 * here.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.view.View;
import android.widget.AdapterView;

import jp.co.weltavio.app.CarscopeAqua.R;

/**
 * SNS連携用設定画面上でのクリック時のアクション
 * @see jp.co.weltavio.app.CarscopeAqua.setting.CarscopeSnsSetting
 */
final class SnsSettingItemClickListener implements AdapterView.OnItemClickListener
{
	final CarscopeSnsSetting setting;

	SnsSettingItemClickListener(CarscopeSnsSetting snssetting)
	{
		setting = snssetting;
	}

	/**
	 * 設定一覧の各項目をタップした際のアクション
	 * 
	 * @param parent AdapterViewのインスタンス
	 * @param view Viewのインスタンス
	 * @param position リストの行番号
	 * @param id リストの項目のID
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		SettingItem item = setting.items.get(position);
		// A label that matches no case changes nothing, but updateView below still runs.
		switch (item.labelRes) {
			case R.string.TWITTER:
				if (item.iconRes == R.drawable.btn_check_on) {
					setting.snsLinker.disconnectTwitter(setting);
				}else{
					setting.snsLinker.connectTwitter(setting);
				}
				break;
			case R.string.FACEBOOK:
				if (item.iconRes == R.drawable.btn_check_on) {
					setting.snsLinker.disconnectFacebook(setting);
				}else{
					setting.snsLinker.connectFacebook(setting);
				}
				break;
			case R.string.GOOGLE_CALENDAR:
				if (item.iconRes == R.drawable.btn_check_on) {
					// The field, the icon and AppSettings change together, so the icon check above
					// still matches the saved state on the next tap.
					setting.calendarEnabled = false;
					item.iconRes = R.drawable.btn_check_off;
					AppSettings.getInstance().setSnsCalendarEnabled(setting.calendarEnabled);
				}else{
					setting.calendarEnabled = true;
					item.iconRes = R.drawable.btn_check_on;
					AppSettings.getInstance().setSnsCalendarEnabled(setting.calendarEnabled);
				}
				break;
		}
		setting.updateView();
	}
}
