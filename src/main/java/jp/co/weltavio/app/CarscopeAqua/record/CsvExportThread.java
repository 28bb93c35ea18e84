/*
 * Background thread that turns stored drive records into CSV files, one file per record, in
 * Shift_JIS under the external storage's Carscope folder. run holds a screen wake lock and then
 * takes one of two paths. With recordId -1 it loads every completed drive and exports them in
 * order while advancing the progress dialog; otherwise it exports the single record with that id.
 * Before each writeCsv call it sets conversion.record and conversion.dataList, which writeCsv
 * reads, and it polls conversion.cancelled between rows and records. At the end it dismisses the
 * progress dialog, posts a result dialog to the screen's handler and releases the lock.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.os.PowerManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.DriveRecord;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeBase;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

//--- class ------------------------------------------------------
/**
* 走行データ コンバートスレッドクラス
*/
final class CsvExportThread extends Thread {

    //--- field --------------------------------------
    /** コンバータ */
    final CarscopeDataConversion conversion;

    /** コンテキスト */
    private Context context;

    //--- method --------------------------------------
    /**
    * コンストラクタ
    * @param conversion コンバータ
    * @param context コンテキスト
    */
    public CsvExportThread(CarscopeDataConversion conversion, 
    		   Context context) {
        super();
        this.conversion = conversion;
        this.context = context;
    }

    /**
    * CSVヘッダのフォーマットを行う。
    * @param slot 処理対象GaugeNo
    * @return CSVヘッダ文字列
    */
    private String columnHeader(int slot) {
        // Builds a header cell as the gauge's name followed by its unit in parentheses, e.g. name
        // Speed and unit km/h give Speed(km/h); a null name or unit prints as the text null.
        GaugeBase gauge = conversion.gaugeManager.getGauge(slot);
        return new StringBuilder(String.valueOf(gauge.getName())).append("(")
                .append(gauge.getUnit()).append(")").toString();
    }

    /**
    * CSVファイルを作成する。
    * @return 作成結果(true:成功／false:失敗)
    */
    private boolean writeCsv() {
        // Stays false unless every row is written and the writer is flushed and closed; any
        // exception outside the per-row catch, such as a failure to open the file, skips to the
        // outer catch and returns false.
        boolean result = false;
        try {
            long startTime = conversion.record.getStartTime();
            long endTime = conversion.record.getEndTime();
            // The name joins the start and end times formatted by conversion.fileDateFormat, as
            // Carscope<start>-<end>.csv, so exporting the same record again targets the same file.
            String fileName = new StringBuilder("Carscope")
                    .append(conversion.fileDateFormat.format(
                            Long.valueOf(startTime)))
                    .append("-")
                    .append(conversion.fileDateFormat.format(
                            Long.valueOf(endTime)))
                    .append(".csv")
                    .toString();

            StringWriter sb = new StringWriter();
            // The full path is the external storage root, then Carscope/, then the file name; this
            // method does not create the Carscope folder, so if it is absent the stream open below
            // throws and the method returns false.
            sb.append(Environment.getExternalStorageDirectory().getPath());
            sb.append("/");
            sb.append("Carscope");
            sb.append("/");
            sb.append(fileName);

            File f = new File(sb.toString());
            // The old file must be deleted first because the stream below opens in append mode;
            // without the delete, a re-export would add a second header and all its rows after the
            // old content.
            if (f.exists()) {
                f.delete();
            }

            FileOutputStream fos = new FileOutputStream(sb.toString(), true);
            // Every byte of the file, header strings from resources included, is encoded as
            // Shift_JIS.
            OutputStreamWriter osw = new OutputStreamWriter(fos, "Shift_JIS");
            BufferedWriter bw = new BufferedWriter(osw);
            // One buffer serves the header and each data row in turn: its text is written out and
            // then emptied with setLength(0), so it holds one line at most.
            StringBuffer sbData = new StringBuffer(5 * 1024);   // 5KBの領域を確保

            // インスタンス化
            Resources rs = conversion.getResources();
            // Coordinates always print with exactly six fraction digits.
            // The US locale gives a decimal point in any locale, since a comma would split the cell.
            NumberFormat coordinateFormat = NumberFormat.getInstance(Locale.US);
            coordinateFormat.setMinimumFractionDigits(6);
            coordinateFormat.setMaximumFractionDigits(6);

            // --- ヘッダー
            sbData.append(rs.getString(R.string.DATE)).append(",");
            sbData.append(rs.getString(R.string.LATITUDE)).append(",");
            sbData.append(rs.getString(R.string.LONGITUDE)).append(",");
            // After date, latitude and longitude the columns follow a fixed slot order: 25, 0 to
            // 11, 29, 30, 12 to 16, 31, 32, 17 to 23, 27, 28, 33 to 37. The row loop below writes
            // the same order, so any change here must be made there too, or values land under the
            // wrong heading.
            sbData.append(columnHeader(25)).append(",");
            sbData.append(columnHeader(0)).append(",");
            sbData.append(columnHeader(1)).append(",");
            sbData.append(columnHeader(2)).append(",");
            sbData.append(columnHeader(3)).append(",");
            sbData.append(columnHeader(4)).append(",");
            sbData.append(columnHeader(5)).append(",");
            sbData.append(columnHeader(6)).append(",");
            sbData.append(columnHeader(7)).append(",");
            sbData.append(columnHeader(8)).append(",");
            sbData.append(columnHeader(9)).append(",");
            sbData.append(columnHeader(10)).append(",");
            sbData.append(columnHeader(11)).append(",");
            sbData.append(columnHeader(29)).append(",");
            sbData.append(columnHeader(30)).append(",");
            sbData.append(columnHeader(12)).append(",");
            sbData.append(columnHeader(13)).append(",");
            sbData.append(columnHeader(14)).append(",");
            sbData.append(columnHeader(15)).append(",");
            sbData.append(columnHeader(16)).append(",");
            sbData.append(columnHeader(31)).append(",");
            sbData.append(columnHeader(32)).append(",");
            sbData.append(columnHeader(17)).append(",");
            sbData.append(columnHeader(18)).append(",");
            sbData.append(columnHeader(19)).append(",");
            sbData.append(columnHeader(20)).append(",");
            sbData.append(columnHeader(21)).append(",");
            sbData.append(columnHeader(22)).append(",");
            sbData.append(columnHeader(23)).append(",");
            sbData.append(columnHeader(27)).append(",");
            sbData.append(columnHeader(28)).append(",");
            sbData.append(columnHeader(33)).append(",");
            sbData.append(columnHeader(34)).append(",");
            sbData.append(columnHeader(35)).append(",");
            sbData.append(columnHeader(36)).append(",");
            // Slot 37 closes the base header with no trailing comma; each optional column brings
            // its own leading comma instead.
            sbData.append(columnHeader(37));
            // Outside Carscope mode nine more columns, slots 38 to 46, are added; each data row
            // tests the same setting, so header and rows keep equal column counts.
            if (!AppSettings.getInstance().isCarscopeMode()) {
                sbData.append(",").append(columnHeader(38));
                sbData.append(",").append(columnHeader(39));
                sbData.append(",").append(columnHeader(40));
                sbData.append(",").append(columnHeader(41));
                sbData.append(",").append(columnHeader(42));
                sbData.append(",").append(columnHeader(43));
                sbData.append(",").append(columnHeader(44));
                sbData.append(",").append(columnHeader(45));
                sbData.append(",").append(columnHeader(46));
            }
            // Lines end with a bare line feed, not CR LF.
            sbData.append("\n");
            bw.append(sbData.toString());
            sbData.setLength(0);

            // --- データ書き込み
            for (int i = 0; i < conversion.dataList.size(); i++) {
                try {
                    // Any failure within a row, including the cast of an entry that is not a
                    // SensorData, is caught below. The partial line is thrown away and the loop
                    // moves on, so a bad sample drops one line rather than ending the export.
                    SensorData sd = (SensorData) conversion.dataList.get(i);

                    // 時刻・緯度・経度
                    sbData.append(
                            conversion.rowDateFormat.format(
                                    Long.valueOf(startTime + sd.getElapsedTime())))
                            .append(",");
                    sbData.append(coordinateFormat.format(
                            sd.getLatitude() / 1000000d))
                            .append(",");
                    // Stored coordinates are divided by 1,000,000 before formatting, so a stored
                    // 35681234 prints as 35.681234 and a negative value keeps its minus sign.
                    sbData.append(coordinateFormat.format(
                            sd.getLongitude() / 1000000d))
                            .append(",");
                    
                    // 各種データ
                    if (conversion.record.hasGauge25()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(25).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge0()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(0).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge1()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(1).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge2()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(2).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge3()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(3).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge4()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(4).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge5()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(5).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge6()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(6).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge7()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(7).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge8()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(8).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge9()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(9).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge10()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(10).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge11()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(11).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge29()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(29).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge30()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(30).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge12()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(12).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge13()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(13).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge14()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(14).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge15()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(15).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge16()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(16).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge31()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(31).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge32()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(32).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge17()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(17).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge18()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(18).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge19()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(19).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge20()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(20).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge21()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(21).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge22()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(22).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge23()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(23).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge27()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(27).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge28()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(28).formatValue(sd));
                    }
                    sbData.append(",");
                    if (conversion.record.hasGauge33()) {
                        sbData.append(
                                conversion.gaugeManager.getGauge(33).formatValue(sd));
                    }
                    sbData.append(",");
                    if(conversion.record.hasGauge34()){
                    	sbData.append(conversion.gaugeManager.getGauge(34).formatValue(sd));
                    }
                    sbData.append(",");
                    if(conversion.record.hasGauge35()){
                    	sbData.append(conversion.gaugeManager.getGauge(35).formatValue(sd));
                    }
                    sbData.append(",");
                    if(conversion.record.hasGauge36()){
                    	sbData.append(conversion.gaugeManager.getGauge(36).formatValue(sd));
                    }
                    sbData.append(",");
                    if(conversion.record.hasGauge37()){
                    	sbData.append(conversion.gaugeManager.getGauge(37).formatValue(sd));
                    }
                    // Repeats the header's mode test for each row, adding nine cells led by
                    // commas; as in the base columns, an empty cell stands for a gauge the record
                    // lacks.
                    if (!AppSettings.getInstance().isCarscopeMode()) {
                        sbData.append(",");
                        if(conversion.record.hasGauge38()){
                        	sbData.append(conversion.gaugeManager.getGauge(38).formatValue(sd));
                        }
                        sbData.append(",");
                        if(conversion.record.hasGauge39()){
                        	sbData.append(conversion.gaugeManager.getGauge(39).formatValue(sd));
                        }
                        sbData.append(",");
                        if(conversion.record.hasGauge40()){
                        	sbData.append(conversion.gaugeManager.getGauge(40).formatValue(sd));
                        }
                        sbData.append(",");
                        if(conversion.record.hasGauge41()){
                        	sbData.append(conversion.gaugeManager.getGauge(41).formatValue(sd));
                        }
                        sbData.append(",");
                        if(conversion.record.hasGauge42()){
                        	sbData.append(conversion.gaugeManager.getGauge(42).formatValue(sd));
                        }
                        sbData.append(",");
                        if(conversion.record.hasGauge43()){
                        	sbData.append(conversion.gaugeManager.getGauge(43).formatValue(sd));
                        }
                        sbData.append(",");
                        if(conversion.record.hasGauge44()){
                        	sbData.append(conversion.gaugeManager.getGauge(44).formatValue(sd));
                        }
                        sbData.append(",");
                        if(conversion.record.hasGauge45()){
                        	sbData.append(conversion.gaugeManager.getGauge(45).formatValue(sd));
                        }
                        sbData.append(",");
                        if(conversion.record.hasGauge46()){
                        	sbData.append(conversion.gaugeManager.getGauge(46).formatValue(sd));
                        }
                    }

                    // 改行
                    sbData.append("\n");

                    // 作成したログデータを保存する
                    bw.append(sbData.toString());
                    // Emptying the buffer after each write keeps this row's text out of the next
                    // row.
                    sbData.setLength(0);

                    // キャンセルされた場合は処理を中断
                    if (conversion.cancelled) {
                        // On cancel the writer is closed and false is returned at once, so the
                        // file stays on disk with the header and the rows written so far; the flag
                        // is checked only after a row has been written.
                        bw.close();
                        return false;
                    }
                } catch (Exception e) {
                	e.printStackTrace();
                	// Clearing here matters because the failure may have left part of a row in the
                	// buffer.
                	sbData.setLength(0);
                }
            }

            // Flush and close finish a complete export; an exception here still reaches the outer
            // catch, leaving result false.
            bw.flush();
            bw.close();

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final void run() {
        super.run();

        // 電源キープ
        PowerManager pm = (PowerManager) conversion.getSystemService(
                Context.POWER_SERVICE);
        // The lock keeps the screen on at full brightness during the export, turns it on when
        // acquired and leaves it on briefly after release; it is kept in conversion.wakeLock and
        // released only at the end of run.
        conversion.wakeLock = pm.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | 
                PowerManager.ACQUIRE_CAUSES_WAKEUP | 
                PowerManager.ON_AFTER_RELEASE, 
                "DataAccessThread");
        conversion.wakeLock.acquire();

        // 変換
        boolean resultFlag = false;
        // The failure keys are the default; each branch below replaces them according to the
        // outcome.
        int dlgTitleKey = R.string.HISTORY_NOT_CONVERTED;
        int dlgMsgKey = R.string.NOT_CONVERTED;
        // A recordId of -1 means export every completed drive; any other value is the id of the
        // one record to export.
        if (conversion.recordId == -1) {
            // 全件コンバート

            // データの取得
            conversion.recordList = CarscopeDataManager.getInstance().loadCompletedDrives();
            // No completed drive gives null: an empty list, so the batch ends at once.
            if (conversion.recordList == null) {
                conversion.recordList = new ArrayList();
            }
            // The maximum is the number of records, matching the per-record progress set further
            // down.
            conversion.progressDialog.setMax(conversion.recordList.size());

            int i = 0;
            // The loop exits in three ways: when every record is exported it sets resultFlag; a
            // cancel breaks with resultFlag still false; and so does the first record that cannot
            // be exported.
            while (true) {
                // 全件変換できた場合は成功
                if (i >= conversion.recordList.size()) {
                    resultFlag = true;
                    break;
                }

                // キャンセルされた場合は処理を中断
                if (conversion.cancelled) {
                    break;
                }

                // データ詳細取得
                conversion.record = 
                        (DriveRecord) conversion.recordList.get(i);
                conversion.dataList =
                        CarscopeDataManager.getInstance().loadPages(
                                conversion.record.getId());

                // A single record with no pages, or a single failed write, stops the whole batch.
                // Files already written stay, the remaining records are skipped and a failure
                // result is shown; e.g. with records A, B and C where B has no pages, only A's
                // file is written and progress stops at 1.
                if (conversion.cancelled || conversion.record == null ||
                        conversion.dataList == null ||
                        conversion.dataList.size() == 0 ||
                        !writeCsv()) {
                    break;
                }

                // if successful, file created and next
                conversion.dataList.clear();
                // Progress is the count of records done, so with 3 records the bar ends at 3 of 3.
                conversion.progressDialog.setProgress(i + 1);

                // キャンセルされた場合は処理を中断
                if (conversion.cancelled) {
                    break;
                }
                i++;
            }

            // 結果表示
            if (resultFlag == true) {
                dlgTitleKey = R.string.HISTORY_CONVERTED;
                dlgMsgKey = R.string.CONVERTED;
            } else {
                if (conversion.cancelled == false) {
                    dlgTitleKey = R.string.HISTORY_NOT_CONVERTED;
                    dlgMsgKey = R.string.NOT_CONVERTED;
                } else {
                    dlgTitleKey = R.string.HISTORY_CANCEL_CONVERTED;
                    dlgMsgKey = R.string.NOT_CONVERTED;
                }
            }
        } else {
            // 任意コンバート

            // データの取得
            conversion.record =
                 CarscopeDataManager.getInstance().loadRecord(conversion.recordId);
            conversion.dataList =
                CarscopeDataManager.getInstance().loadPages(conversion.recordId);

            if (conversion.record != null &&
                    conversion.dataList != null && 
                    conversion.dataList.size() != 0 &&
                    writeCsv()) {
                resultFlag = true;
            }

            // 結果表示
            if (resultFlag == true) {
                dlgTitleKey = R.string.HISTORY_CONVERTED;
                dlgMsgKey = R.string.CONVERTED;
            } else {
                // A cancel during the single write makes writeCsv return false, so with the flag
                // set the cancel title is shown.
                if (conversion.cancelled == false) {
                    dlgTitleKey = R.string.HISTORY_NOT_CONVERTED;
                    dlgMsgKey = R.string.NOT_CONVERTED;
                } else {
                    dlgTitleKey = R.string.HISTORY_CANCEL_CONVERTED;
                    dlgMsgKey = R.string.NOT_CONVERTED;
                }
            }
        }

        // Progressダイアログを閉じる
        conversion.progressDialog.dismiss();

        // 結果ダイアログの表示
        conversion.handler.post(
                new ConversionResultDialog(
                        this, dlgTitleKey, dlgMsgKey));

        // 電源キープ解除
        conversion.wakeLock.release();
    }
}
