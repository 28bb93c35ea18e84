/*
 * Screen that runs a CSV export. onCreate reads the target drive, prepares the two date formats,
 * the gauges and a main-thread handler, then shows the progress dialog and starts CsvExportThread.
 * The fields are package-private so the export thread and the cancel listener in this package can
 * read and set them. The cancelled flag is the only link from the dialog to the running export.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.DriveRecord;
import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeManager;

//--- class ------------------------------------------------------
/**
* 走行データ コンバート画面クラス
* Exports the drive named by EXTRA_RECORD_ID (-1: every completed drive) to CSV through
* CsvExportThread, under a progress dialog that can cancel. The result dialog ends the screen.
*/
public class CarscopeDataConversion extends Activity {

    //--- field --------------------------------------
    /** Intent extra: DriveHistory id of the drive, -1 for all drives. CarscopeRecordDetail reads it too. */
    public static final String EXTRA_RECORD_ID = "extra_drive_history_id";

    /** 変換対象の記録ID (-1:全件) */
    int recordId = -1;

    /** 変換中の走行記録 */
    DriveRecord record = null;

    /** 全件変換の走行記録一覧 */
    List recordList = null;

    /** 変換中の走行データ一覧 */
    List dataList = null;

    /** 項目 */
    GaugeManager gaugeManager = null;

    /** ファイル名の日時 (no '/' or ':', as it is part of the file name) */
    DateFormat fileDateFormat = null;

    /** 行の日時 */
    DateFormat rowDateFormat = null;

    /** 中止 (set on the main thread, read by the export thread) */
    volatile boolean cancelled = false;

    /** 電源キープ */
    PowerManager.WakeLock wakeLock = null;

    /** 進捗ダイアログ */
    ProgressDialog progressDialog = null;

    /** main thread handler, for the result dialog */
    Handler handler = null;

    //--- method --------------------------------------
    @SuppressLint("SimpleDateFormat")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives -1, so an intent without an id exports all drives.
        recordId = getIntent().getIntExtra(EXTRA_RECORD_ID, -1);
        fileDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        rowDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        // The gauges are built here, so the export uses the unit and scale settings in force when
        // the screen opens.
        gaugeManager = new GaugeManager();
        handler = new Handler(Looper.getMainLooper());

        progressDialog = new ProgressDialog(this);
        // All drives get a horizontal bar, which can show a count; a single drive gets a spinner
        // without a count.
        if (recordId == -1) {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(getResources().getString(R.string.CONVERT_ALL));
        } else {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setTitle(getResources().getString(R.string.CONVERT));
        }
        // Back cancels the dialog and reaches ConversionCancelListener, while a touch outside the
        // dialog does nothing, so a stray tap does not stop the export.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new ConversionCancelListener(this));
        progressDialog.show();

        // The thread also gets the application context, which outlives this activity.
        new CsvExportThread(this, getApplicationContext()).start();
    }
}
