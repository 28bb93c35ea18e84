/*
 * Confirm-button handler that toggles auto-start, based on the name passed in. If that name equals
 * the app's own name, it writes three empty strings through ConnectionManager and shows the NONE
 * label. Otherwise it writes the app's name, package and start-check class, shows the app's name
 * on the item and opens a notice dialog. In both cases the settings list is redrawn.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.ConnectionManager;

/**
 * 自動起動設定リスナー
 */
final class AutoStartOkListener implements DialogInterface.OnClickListener {
    /**
     * コンストラクタ
     * @param listener リスナー
     * @param name 名前
     * @param item 項目
     * @param resources リソース
     */
    AutoStartOkListener(final CarscopeSettingItemClickListener listener,
            final String name, final SettingItem item, final Resources resources) {
        this.host = listener;
        this.name = name;
        this.item = item;
        this.resources = resources;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The null and empty checks run first, so equals is never called on null. A null or empty
        // name goes to the enabling branch.
        if (name != null && !name.equals("") && name.equals("CarscopeAqua")) {
            ConnectionManager.getInstance().writeValues("", "",	"");
            item.value = host.setting.getResources().getString(R.string.NONE);
        } else {
            ConnectionManager.getInstance().writeValues(
                    "CarscopeAqua",
                    "jp.co.weltavio.app.CarscopeAqua",
                    "jp.co.weltavio.app.CarscopeAqua.CarscopeStartCheck");

            item.value = "CarscopeAqua";
            // The notice uses the custom dialog theme over the settings screen, and its OK button
            // receives this listener.
            new AlertDialog.Builder(new ContextThemeWrapper(host.setting, R.style.CustomDialog))
            .setMessage(resources.getString(R.string.AUTO_START_ALART))
            .setPositiveButton(resources.getString(android.R.string.ok),
                    new AutoStartNoticeOkListener(this))
            .show();
        }
        host.setting.refreshList();
    }

    /** 設定項目クリックリスナー */
    final CarscopeSettingItemClickListener host;

    /** 名前 */
    private final String name;

    /** 設定項目 */
    private final SettingItem item;

    /** リソース*/
    private final Resources resources;
}
