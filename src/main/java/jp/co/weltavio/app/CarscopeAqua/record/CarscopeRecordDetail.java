package jp.co.weltavio.app.CarscopeAqua.record;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.weltavio.app.CarscopeAqua.CarscopeActivityBase;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.DriveRecord;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeManager;

//--- class ------------------------------------------------------
/**
* 走行履歴詳細画面クラス
* One drive's samples: the position on the map, the time and the value of the chosen item of the
* sample at the current time. The time steps back and forth by the span (timeSpanIndex 0..4:
* 10 s, 30 s, 1 min, 5 min, 10 min); the current time stays on a whole number of spans from the
* start. The drive is named by CarscopeDataConversion.EXTRA_RECORD_ID.
*/
public class CarscopeRecordDetail extends CarscopeActivityBase implements View.OnClickListener {

    //--- field --------------------------------------
    /** 時間幅 (ms) per timeSpanIndex */
    private static final int[] TIME_SPANS = { 10 * 1000, 30 * 1000, 60 * 1000, 5 * 60 * 1000,
            10 * 60 * 1000 };

    /** gauges offered as items, in the order of the CSV columns */
    private static final int[] ITEM_GAUGES = { 25, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 29, 30,
            12, 13, 14, 15, 16, 31, 32, 17, 18, 19, 20, 21, 22, 23, 27, 28, 33, 34, 35, 36, 37, 38,
            39, 40, 41, 42, 43, 44, 45, 46 };

    /** 記録ID */
    int recordId = -1;

    /** 走行記録 */
    DriveRecord record = null;

    /** 走行データ一覧 (ordered by time) */
    List dataList = null;

    /** 項目 */
    GaugeManager gaugeManager = null;

    /** 表示項目 */
    FlagItem[] flagItems = null;

    /** 選択中の表示項目 */
    FlagItem selectedItem = null;

    /** 項目選択ダイアログ表示中 */
    boolean dialogShowing = false;

    /** 時間幅 */
    int timeSpanIndex = 0;

    /** step buttons, labelled with the span */
    TextView decreaseText = null;
    TextView increaseText = null;

    private TextView spanText = null;
    private TextView timeText = null;
    private TextView positionText = null;
    private TextView valueText = null;
    private Button itemButton = null;

    private MapView mapView = null;
    private LocationOverlay locationOverlay = null;

    /** current time (ms from the start of the drive) and the sample shown for it */
    private int currentTime = 0;
    private int position = 0;

    private DateFormat timeFormat = null;

    ProgressDialog progressDialog = null;
    Handler handler = null;
    DetailLoadThread loader = null;

    //--- method --------------------------------------
    @Override
    protected final int getLayoutId() {
        return R.layout.record_detail;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recordId = getIntent().getIntExtra(CarscopeDataConversion.EXTRA_RECORD_ID, -1);
        gaugeManager = new GaugeManager();
        timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        handler = new Handler(Looper.getMainLooper());

        // 地図
        mapView = (MapView) findViewById(R.id.MapView);
        Drawable marker = getResources().getDrawable(android.R.drawable.ic_menu_mylocation);
        int w = marker.getIntrinsicWidth();
        int h = marker.getIntrinsicHeight();
        marker.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
        locationOverlay = new LocationOverlay(marker);
        mapView.getOverlays().add(locationOverlay);
        mapView.getController().setZoom(16);

        timeText = (TextView) findViewById(R.id.TextViewTime);
        positionText = (TextView) findViewById(R.id.TextViewPosition);
        valueText = (TextView) findViewById(R.id.TextViewValue);
        spanText = (TextView) findViewById(R.id.TextViewSpan);
        itemButton = (Button) findViewById(R.id.ButtonItem);
        itemButton.setOnClickListener(this);

        // 時間幅
        findViewById(R.id.ButtonSpanDecrease).setOnClickListener(new TimeSpanDecreaseListener(this));
        findViewById(R.id.ButtonSpanIncrease).setOnClickListener(new TimeSpanIncreaseListener(this));
        decreaseText = (TextView) findViewById(R.id.ButtonStepBackward);
        decreaseText.setOnClickListener(this);
        increaseText = (TextView) findViewById(R.id.ButtonStepForward);
        increaseText.setOnClickListener(this);
        refresh();

        // 読み込み (Back closes the screen)
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.SHOW_DATA));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DetailCancelListener(this));
        progressDialog.show();

        loader = new DetailLoadThread(this);
        loader.start();
    }

    /**
     * Runs on the main thread when DetailLoadThread is done. No record or no samples: the
     * NO_DRIVE_DATA toast and the screen ends.
     */
    final void onLoaded(DriveRecord loadedRecord, List loadedData) {
        loader = null;
        if (isFinishing()) {
            return;
        }
        progressDialog.dismiss();

        if (loadedRecord == null || loadedData == null || loadedData.size() == 0) {
            Toast.makeText(getApplicationContext(),
                    getResources().getText(R.string.NO_DRIVE_DATA), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        record = loadedRecord;
        dataList = loadedData;

        List items = new ArrayList();
        for (int i = 0; i < ITEM_GAUGES.length; i++) {
            if (hasGauge(record, ITEM_GAUGES[i])) {
                items.add(new FlagItem(this, gaugeManager.getGauge(ITEM_GAUGES[i])));
            }
        }
        flagItems = (FlagItem[]) items.toArray(new FlagItem[items.size()]);
        if (flagItems.length > 0) {
            selectedItem = flagItems[0];
        }

        refresh();
        initPosition();
    }

    /**
     * Shows the span, the chosen item and, once the samples are there, the current sample.
     */
    final void refresh() {
        spanText.setText(CarscopeConstants.timeSpanNames[timeSpanIndex]);
        if (selectedItem != null) {
            itemButton.setText(selectedItem.gauge.getName());
        }
        if (dataList != null) {
            showSample();
        }
    }

    /**
     * Puts the current time back on a whole number of spans (for a new span) and shows the sample
     * there.
     */
    final void initPosition() {
        if (dataList == null) {
            return;
        }
        int span = TIME_SPANS[timeSpanIndex];
        moveTo(currentTime / span * span);
    }

    @Override
    public void onClick(View v) {
        if (v == itemButton) {
            showItemDialog();
        } else if (dataList != null && (v == decreaseText || v == increaseText)) {
            // 時間送り: one span back or forth, kept within the drive
            int span = TIME_SPANS[timeSpanIndex];
            int last = ((SensorData) dataList.get(dataList.size() - 1)).getElapsedTime();
            int time = (v == decreaseText) ? currentTime - span : currentTime + span;
            moveTo(Math.max(0, Math.min(last, time)));
        }
    }

    /** the last sample at or before the time */
    private void moveTo(int time) {
        currentTime = time;
        position = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (((SensorData) dataList.get(i)).getElapsedTime() > time) {
                break;
            }
            position = i;
        }
        showSample();
    }

    private void showSample() {
        SensorData sd = (SensorData) dataList.get(position);

        timeText.setText(timeFormat.format(new Date(record.getStartTime() + sd.getElapsedTime())));
        positionText.setText(String.format(Locale.US, "%.6f, %.6f",
                sd.getLatitude() / 1000000d, sd.getLongitude() / 1000000d));
        if (selectedItem != null) {
            valueText.setText(selectedItem.gauge.formatValue(sd) + " "
                    + selectedItem.gauge.getUnit());
        }

        // 現在位置: the map follows when the position leaves it
        GeoPoint point = new GeoPoint(sd.getLatitude(), sd.getLongitude());
        locationOverlay.setLocation(point);
        Point p = mapView.getProjection().toPixels(point, null);
        if (p.x < 0 || p.y < 0 || p.x > mapView.getWidth() || p.y > mapView.getHeight()) {
            mapView.getController().setCenter(point);
        }
        mapView.invalidate();
    }

    /** 項目選択ダイアログ: rows in flagItems order */
    private void showItemDialog() {
        if (dialogShowing || flagItems == null || flagItems.length == 0) {
            return;
        }
        String[] names = new String[flagItems.length];
        for (int i = 0; i < flagItems.length; i++) {
            names[i] = flagItems[i].gauge.getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(names, new ItemSelectListener(this));
        builder.setOnCancelListener(new CancelFlagListener(this));
        builder.setCancelable(true);
        builder.create().show();
        dialogShowing = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A load still running is stopped.
        if (loader != null) {
            CarscopeDataManager.getInstance().clearAll();
        }
    }

    /** the drive record's flag of a gauge slot */
    private static boolean hasGauge(DriveRecord r, int slot) {
        switch (slot) {
        case 0:
            return r.hasGauge0();
        case 1:
            return r.hasGauge1();
        case 2:
            return r.hasGauge2();
        case 3:
            return r.hasGauge3();
        case 4:
            return r.hasGauge4();
        case 5:
            return r.hasGauge5();
        case 6:
            return r.hasGauge6();
        case 7:
            return r.hasGauge7();
        case 8:
            return r.hasGauge8();
        case 9:
            return r.hasGauge9();
        case 10:
            return r.hasGauge10();
        case 11:
            return r.hasGauge11();
        case 12:
            return r.hasGauge12();
        case 13:
            return r.hasGauge13();
        case 14:
            return r.hasGauge14();
        case 15:
            return r.hasGauge15();
        case 16:
            return r.hasGauge16();
        case 17:
            return r.hasGauge17();
        case 18:
            return r.hasGauge18();
        case 19:
            return r.hasGauge19();
        case 20:
            return r.hasGauge20();
        case 21:
            return r.hasGauge21();
        case 22:
            return r.hasGauge22();
        case 23:
            return r.hasGauge23();
        case 25:
            return r.hasGauge25();
        case 27:
            return r.hasGauge27();
        case 28:
            return r.hasGauge28();
        case 29:
            return r.hasGauge29();
        case 30:
            return r.hasGauge30();
        case 31:
            return r.hasGauge31();
        case 32:
            return r.hasGauge32();
        case 33:
            return r.hasGauge33();
        case 34:
            return r.hasGauge34();
        case 35:
            return r.hasGauge35();
        case 36:
            return r.hasGauge36();
        case 37:
            return r.hasGauge37();
        case 38:
            return r.hasGauge38();
        case 39:
            return r.hasGauge39();
        case 40:
            return r.hasGauge40();
        case 41:
            return r.hasGauge41();
        case 42:
            return r.hasGauge42();
        case 43:
            return r.hasGauge43();
        case 44:
            return r.hasGauge44();
        case 45:
            return r.hasGauge45();
        case 46:
            return r.hasGauge46();
        default:
            return false;
        }
    }
}
