/*
 * A Runnable that CsvExportThread posts to the conversion screen's handler once an export ends, so
 * the dialog is built and shown where that handler runs. It builds an AlertDialog whose title and
 * message come from the two string resource ids. The OK button and a cancel both lead to listeners
 * that clear conversion.record and finish the conversion screen.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import android.app.AlertDialog;

//--- class ------------------------------------------------------
/**
* 結果表示ダイアログクラス
*/
final class ConversionResultDialog implements Runnable {

    //--- field --------------------------------------
    /** スレッド */
    final CsvExportThread exporter;

    /** タイトルキー */
    private final int titleResId;

    /** メッセージキー */
    private final int messageResId;

    //--- method --------------------------------------
    /**
    * コンストラクタ
    * @param exporter スレッド
    * @param titleResId タイトルキー
    * @param messageResId メッセージキー
    */
    ConversionResultDialog(CsvExportThread exporter,
           int titleResId, int messageResId) {
        super();
        this.exporter = exporter;
        this.titleResId = titleResId;
        this.messageResId = messageResId;

    }

    @Override
    public final void run() {
        // The conversion screen is reached through exporter and serves as the dialog's context and
        // the source of its strings.
        final AlertDialog.Builder dlg
            = new AlertDialog.Builder(this.exporter.conversion);
        dlg.setTitle(
                this.exporter.conversion.getResources().getString(titleResId));
        dlg.setMessage(
                this.exporter.conversion.getResources().getString(messageResId));
        dlg.setPositiveButton(
            android.R.string.ok, new ResultOkListener(this));
        dlg.setOnCancelListener(
            new ResultCancelListener(this));
        // Being cancelable lets Back close the dialog through ResultCancelListener, which ends the
        // screen the same way OK does.
        dlg.setCancelable(true);
        dlg.create().show();
    }
}
