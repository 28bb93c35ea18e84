/*
 * Cancel-button handler for the cumulative-value reset dialog. Its onClick does nothing, so the
 * integration number is not advanced.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

/**
 * キャンセル
 */
final class IntegrationResetCancelListener implements DialogInterface.OnClickListener {
    /**
     * コンストラクタ
     * @param listener リスナー
     */
    IntegrationResetCancelListener(final CarscopeSettingItemClickListener listener) {
        this.host = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 何もしない
    }

    /** 設定項目クリックリスナー */
    final CarscopeSettingItemClickListener host;
}
