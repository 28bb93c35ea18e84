/*
 * Cancel-button handler for the background dialog. Its onClick does nothing, so the stored
 * background type and the item's label stay as they were.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

/**
 * 背景選択キャンセル
 */
final class FishBackgroundCancelListener implements DialogInterface.OnClickListener {
    /**
     * コンストラクタ
     * @param listener リスナー
     */
    FishBackgroundCancelListener(final CarscopeSettingItemClickListener listener) {
        this.host = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 何もしない
    }

    /** 設定項目クリックリスナー */
    final CarscopeSettingItemClickListener host;
}
