/*
 * Confirm-button handler for the reset-all dialog. It shows a completion toast and clears the
 * stored app preferences, the eco title unlocks and the drive meter's stored data. It then sets
 * the bubble and background choices back to index 0 and redraws the settings list. Each choice is
 * written both to the host screen's field and to AppSettings, so the screen and the stored value
 * agree.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.Toast;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.DriveMeter;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.TitleUnlockManager;
import jp.co.weltavio.app.CarscopeAqua.R;

/**
 * 全設定値クリア
 */
final class AllResetOkListener implements DialogInterface.OnClickListener {

    /**
     * コンストラクタ
     * @param listener リスナー
     * @param resources リソース
     */
    AllResetOkListener(final CarscopeSettingItemClickListener listener,
            final Resources resources) {
        this.host = listener;
        this.resources = resources;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Toast.makeText(host.setting, resources.getString(R.string.ALL_RESET_DONE),
                Toast.LENGTH_LONG).show();

        // ------------------------------ 設定値
        AppSettings.getInstance().clearAppPrefs();

        // ------------------------------ エコ称号
        TitleUnlockManager.getInstance().resetAll();
        DriveMeter.getInstance().clearStoredData();

        // ------------------------------ 動作(泡)
        host.setting.fishBubbleType = 0;
        // These writes come after clearAppPrefs, so the screen field and the stored setting both
        // end at index 0 once the clear has run.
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
