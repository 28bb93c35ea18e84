/*
 * Confirm-button handler for the eco-title reset. After a toast, it resets all title unlocks and
 * the drive meter's stored data. It then sets the bubble and background choices back to index 0,
 * on the host screen and in AppSettings, and redraws the list. Unlike the reset-all handler, it
 * does not clear the other app preferences.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.Toast;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.DriveMeter;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.TitleUnlockManager;
import jp.co.weltavio.app.CarscopeAqua.R;

/**
 * エコ称号更新
 */
final class EcoTitleResetOkListener implements DialogInterface.OnClickListener {

    /**
     * コンストラクタ
     * @param listener リスナー
     * @param resources リソース
     */
    EcoTitleResetOkListener(final CarscopeSettingItemClickListener listener,
            final Resources resources) {
        this.host = listener;
        this.resources = resources;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

        // ------------------------------ エコ称号
        Toast.makeText(host.setting, resources.getString(R.string.ECO_TITLE_RESET_DONE),
                Toast.LENGTH_LONG).show();
        TitleUnlockManager.getInstance().resetAll();
        DriveMeter.getInstance().clearStoredData();

        // ------------------------------ 動作(泡)

        host.setting.fishBubbleType = 0;
        // Both the screen field and the stored setting are written, so the list and the stored
        // preferences show the same default.
        AppSettings.getInstance().setFishBubbleType(host.setting.fishBubbleType);

        // ------------------------------ 背景

        host.setting.fishBackgroundType = 0;
        AppSettings.getInstance().setFishBackgroundType(
                host.setting.fishBackgroundType);

        host.setting.picker.stopIncrementing();
        host.setting.refreshList();
    }

    /** 設定項目クリックリスナー */
    final CarscopeSettingItemClickListener host;

    /** リソース */
    private final Resources resources;
}
