/*
 * Confirm-button handler for the meter scale. It saves the host's driveMode index through
 * setScaleMode, clears the picker's incrementing flag, labels the item with the matching name and
 * redraws the list.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;

/**
 * メータ目盛設定
 */
final class MeterScaleOkListener implements DialogInterface.OnClickListener {

    /**
     * コンストラクタ
     * @param listener リスナー
     * @param item 項目
     */
    MeterScaleOkListener(final CarscopeSettingItemClickListener listener,
            final SettingItem item) {
        this.host = listener;
        this.item = item;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        AppSettings.getInstance().setScaleMode(host.setting.driveMode);
        host.setting.picker.stopIncrementing();
        // driveMode is used as an index into CarscopeConstants.driveModeNames, so it must fall
        // within that array.
        item.value = host.setting.getResources().getString(
                CarscopeConstants.driveModeNames[host.setting.driveMode]);
        host.setting.refreshList();
    }

    /** 設定項目クリックリスナー */
    final CarscopeSettingItemClickListener host;

    /** 設定項目 */
    private final SettingItem item;
}
