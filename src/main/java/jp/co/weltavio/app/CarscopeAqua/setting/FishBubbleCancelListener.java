/*
 * Cancel-button handler for the bubble dialog. Its onClick does nothing, so the stored bubble type
 * and the item's label stay as they were.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

/**
 * 泡選択キャンセル
 */
final class FishBubbleCancelListener implements DialogInterface.OnClickListener {
    /**
     * コンストラクタ
     * @param listener リスナー
     */
    FishBubbleCancelListener(final CarscopeSettingItemClickListener listener) {
        this.host = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 何もしない
    }

    /** 設定項目クリックリスナー */
    final CarscopeSettingItemClickListener host;
}
