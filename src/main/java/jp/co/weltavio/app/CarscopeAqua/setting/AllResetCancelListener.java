/*
 * Cancel-button handler for the reset-all confirmation dialog. Its onClick does nothing, so
 * choosing it leaves every stored setting as it was.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

/**
 * キャンセル
 */
final class AllResetCancelListener implements DialogInterface.OnClickListener {
    /**
     * コンストラクタ
     * @param listener リスナー
     */
    AllResetCancelListener(final CarscopeSettingItemClickListener listener) {
        this.host = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

    /** 設定項目クリックリスナー */
    final CarscopeSettingItemClickListener host;

}
