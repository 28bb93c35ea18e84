/*
 * Cancel-button handler for the meter-scale dialog. Its onClick does nothing, so the stored scale
 * mode and the item's label stay as they were.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

/**
 * メータ目盛キャンセル
 */
final class MeterScaleCancelListener implements DialogInterface.OnClickListener {
    /**
     * コンストラクタ
     * @param listener リスナー
     */
    MeterScaleCancelListener(final CarscopeSettingItemClickListener listener) {
        this.host = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
       // 何もしない
    }

    /** 設定項目クリックリスナー */
    final CarscopeSettingItemClickListener host;
}
