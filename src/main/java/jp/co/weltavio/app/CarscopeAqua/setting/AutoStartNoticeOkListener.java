/*
 * Dialog button handler that takes no action of its own, so pressing the button ends with only the
 * dialog closing. It is built with an AutoStartOkListener, which it keeps in a package-visible
 * field.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.DialogInterface;

/**
 * OKボタン処理
 *
 */
final class AutoStartNoticeOkListener implements DialogInterface.OnClickListener {
    /**
     * コンストラクタ
     * @param autoStartOkListener リスナー
     */
    AutoStartNoticeOkListener(final AutoStartOkListener autoStartOkListener) {
        this.listener = autoStartOkListener;
    }

    /**
     * Only dismisses the notice. The stored listener is not used.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // 何もしない
    }

    /** オートスタートＯＫリスナー */
    final AutoStartOkListener listener;
}
