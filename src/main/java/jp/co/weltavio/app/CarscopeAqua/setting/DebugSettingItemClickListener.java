/*
 * Handles taps on the debug settings list according to the tapped row's title. Two rows toggle a
 * check icon together with a stored mode, one opens the log viewer, and one shows the installed
 * versions of two packages in a dialog. Toggle branches change item.iconRes in place and then
 * notify the adapter so the row redraws.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import jp.co.weltavio.app.CarscopeAqua.CarscopeLogViewActivity;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.ConnectionManager;

/**
 * デバッグ設定項目クリックリスナー
 */
final class DebugSettingItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * コンストラクタ
     * @param carscopeDebugSetting
     */
    DebugSettingItemClickListener(final CarscopeDebugSetting carscopeDebugSetting) {
        // Keeps the activity whose item list, adapter and package manager the handlers use.
        setting = carscopeDebugSetting;
    }

    /* (非 Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int pos,
            final long id) {
        // pos indexes setting.items directly, and each entry must be a SettingItem.
        final SettingItem item = setting.items.get(pos);
        // Rows are told apart by label resource id, not by position, so reordering the list in
        // CarscopeDebugSetting does not change which branch runs.
        switch (item.labelRes) {

            case R.string.TROUBLE_CODE:
                // The check icon is the only toggle state, so flipping iconRes is what flips the
                // setting.
                if (item.iconRes == R.drawable.btn_check_on) {
                    // Unchecking clears the trouble codes to an empty string, which
                    // CarscopeDebugSetting reads as off.
                    item.iconRes = R.drawable.btn_check_off;
                    CarscopeDataManager.getInstance().setTroubleCodes("");
                } else {
                    // The fixed string makes getTroubleCodes non-empty, so the screen opens with
                    // this row checked the next time it is created.
                    item.iconRes = R.drawable.btn_check_on;
                    // The trouble codes are non-empty while checked and empty once cleared.
                    CarscopeDataManager.getInstance().setTroubleCodes("XXXXX");
                }
                // Redraws the list so the new icon shows.
                setting.getAdapter().notifyDataSetChanged();
                break;

            // As with the trouble-code row, the current icon decides the direction: a checked row
            // turns the mode off, an unchecked row turns it on.
            case R.string.PROMOTION_MODE:
                if (item.iconRes == R.drawable.btn_check_on) {
                    item.iconRes = R.drawable.btn_check_off;
                    AppSettings.getInstance().setPromotionMode(false);
                    // The mode is saved before the connection changes. Turning it off disconnects
                    // and turning it on reconnects.
                    ConnectionManager.getInstance().disconnect();
                } else {
                    item.iconRes = R.drawable.btn_check_on;
                    AppSettings.getInstance().setPromotionMode(true);
                    ConnectionManager.getInstance().reconnect();
                }
                // Each toggle branch notifies the adapter itself; the other branches change no
                // row.
                setting.getAdapter().notifyDataSetChanged();
                break;

            // Opens CarscopeLogViewActivity; nothing on this screen changes.
            case R.string.DISPLAY_LOG:
                final Intent intent = new Intent(setting
                        .getApplicationContext(), CarscopeLogViewActivity.class);
                setting.startActivity(intent);
                break;

            // Shows a version report rather than changing a setting. The whole text is built
            // first, then shown in one dialog.
            case R.string.DISPLAY_VERSION:
                // The message is built in order: a heading, then the version code and name of the
                // first package, then the same for the second package.
                final StringBuffer buffer = new StringBuffer();
                buffer.append("Carscope version\n");
                // A missing package adds "not installed" instead of aborting, so the dialog always
                // appears.
                try {
                    @SuppressWarnings("deprecation")
                    PackageInfo info = setting.getPackageManager().getPackageInfo(
                            "jp.co.weltavio.app.CarscopeAqua", PackageManager.GET_META_DATA);
                    // Each line starts with a space so the values sit indented under their
                    // heading, for example " VersionName : " followed by the name.
                    buffer.append(" VersionCode : " + info.versionCode + "\n");
                    buffer.append(" VersionName : " + info.versionName + "\n");
                } catch (PackageManager.NameNotFoundException e) {
                    buffer.append(" not installed\n");
                    // The stack trace only goes to the log; the dialog just says not installed.
                    e.printStackTrace();
                }
                // The second package is looked up the same way, and a failure there does not hide
                // the first result.
                buffer.append("\nObBridge version\n");
                try {
                    @SuppressWarnings("deprecation") final PackageInfo info =
                            setting.getPackageManager().getPackageInfo("jp.co.weltavio.app.ObBridge",
                                    PackageManager.GET_META_DATA);
                    buffer.append(" VersionCode : " + info.versionCode + "\n");
                    buffer.append(" VersionName : " + info.versionName + "\n");
                } catch (PackageManager.NameNotFoundException e) {
                    buffer.append(" not installed\n");
                    e.printStackTrace();
                }
                // The dialog cannot be cancelled, so only the OK button closes it.
                new AlertDialog.Builder(setting)
                .setMessage(buffer.toString())
                .setCancelable(false)
                .setPositiveButton(setting.getResources().
                                getString(android.R.string.ok), new FinishClickListener(this))
                .show();
                break;

            // Titles not listed above are ignored.
            default:
                break;
        }
    }

    /** 設定アクティビティ */
    final CarscopeDebugSetting setting;
}
