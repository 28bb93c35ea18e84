/*
 * Confirm-button handler for the background choice. It saves the index held in the host's
 * fishBackgroundType field, clears the picker's incrementing flag and shows that option's name on
 * the item. It then redraws the list and, for one index, asks the system for an image.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;

/**
 * 背景選択ボタン
 */
final class FishBackgroundOkListener implements DialogInterface.OnClickListener {
    /**
     * コンストラクタ
     * @param listener リスナー
     * @param item 設定項目
     */
    FishBackgroundOkListener(final CarscopeSettingItemClickListener listener,
            final SettingItem item) {
        this.host = listener;
        this.item = item;
    }

    /* (非 Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        AppSettings.getInstance().setFishBackgroundType(
                host.setting.fishBackgroundType);
        host.setting.picker.stopIncrementing();
        // The index must fall within CarscopeConstants.fishBackgroundNames, whose entries are
        // string resource ids looked up here.
        item.value = host.setting.getResources().getString(
                CarscopeConstants.fishBackgroundNames[host.setting.fishBackgroundType]);
        host.setting.refreshList();
        // For index 3 it sends an ACTION_GET_CONTENT intent for any image type with request code
        // 0. The chosen image comes back to the screen's onActivityResult.
        if (host.setting.fishBackgroundType == 3) {
            final Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            host.setting.startActivityForResult(intent, 0);
        }
    }

    /** 設定項目クリックリスナー */
    final CarscopeSettingItemClickListener host;

    /** 設定項目 */
    private final SettingItem item;
}
