/*
 * Cancel-button handler for the auto-start dialog. Its onClick does nothing, so the configured
 * auto-start entry and the item's label stay unchanged.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

/**
 * キャンセル
 *
 */
final class AutoStartCancelListener implements DialogInterface.OnClickListener {

    /**
     * コンストラクタ
     * @param listener リスナー
     */
    AutoStartCancelListener(final CarscopeSettingItemClickListener listener) {
        this.host = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // 何もしない
    }
    /** 設定項目クリックリスナー */
    final CarscopeSettingItemClickListener host;
}
