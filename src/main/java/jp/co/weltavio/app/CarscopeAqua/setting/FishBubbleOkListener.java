/*
 * Confirm-button handler for the bubble choice. It saves the index that the choice handler left in
 * fishBubbleType, clears the picker's incrementing flag, shows the option's name and redraws the
 * list.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;

/**
 * 泡選択ＯＫ
 */
final class FishBubbleOkListener implements DialogInterface.OnClickListener {
    /**
     * コンストラクタ
     * @param listener リスナー
     * @param item 項目
     */
    FishBubbleOkListener(final CarscopeSettingItemClickListener listener,
            final SettingItem item) {
        this.host = listener;
        this.item = item;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        AppSettings.getInstance().setFishBubbleType(host.setting.fishBubbleType);
        host.setting.picker.stopIncrementing();
        // fishBubbleType is used directly as an index into CarscopeConstants.fishBubbleNames, so
        // it must be below that array's length.
        item.value = host.setting.getResources().getString(
                CarscopeConstants.fishBubbleNames[host.setting.fishBubbleType]);
        host.setting.refreshList();
    }

    /** 設定項目クリックリスナー */
    final CarscopeSettingItemClickListener host;

    /** 設定項目 */
    private final SettingItem item;
}
