/*
 * Cancel-button handler for the eco-title reset dialog. Its onClick does nothing, so titles, drive
 * meter data and the bubble and background choices are kept.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

/**
 * エコ称号キャンセル
 */
final class EcoTitleResetCancelListener implements DialogInterface.OnClickListener {
    /**
     * コンストラクタ
     * @param listener リスナー
     */
    EcoTitleResetCancelListener(final CarscopeSettingItemClickListener listener) {
        this.host = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
       // 何もしない
    }

    /** 設定項目クリックリスナー */
    final CarscopeSettingItemClickListener host;
}
