/*
 * Screen that replays one recorded drive. onCreate wires the views and the map overlay, shows a
 * cancelable progress dialog and starts DetailLoadThread. onLoaded then receives the record and
 * its samples on the main thread, builds the item list from the record's flags and shows the first
 * item. After that, the item dialog, the step views and the span buttons change selectedItem,
 * currentTime and position, and each change ends in showSample, which reads the sample at
 * position.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import jp.co.weltavio.app.CarscopeAqua.CarscopeActivityBase;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.DriveRecord;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeManager;

//--- class ------------------------------------------------------
/**
* 走行履歴詳細画面クラス
* One drive's samples: the position on the map, the time and the value of the chosen item of the
* sample at the current time. The time steps back and forth by the span (timeSpanIndex 0..4:
* 10 s, 30 s, 1 min, 5 min, 10 min); a new span puts the current time back on a whole number of
* spans from the start. The drive is named by CarscopeDataConversion.EXTRA_RECORD_ID.
*/
public class CarscopeRecordDetail extends CarscopeActivityBase implements View.OnClickListener {

    //--- field --------------------------------------
    /** 時間幅 (ms) per timeSpanIndex */
    private static final int[] TIME_SPANS = { 10 * 1000, 30 * 1000, 60 * 1000, 5 * 60 * 1000,
            10 * 60 * 1000 };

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

    private TextView timeText = null;
    private TextView valueText = null;
    private Button itemButton = null;

    private MapView mapView = null;
    private LocationOverlay locationOverlay = null;

    /** current time (ms from the start of the drive) and the sample shown for it */
    private int currentTime = 0;
    /**
     * Index into dataList of the sample that showSample reads, so it must stay inside dataList
     * once dataList is set.
     */
    private int position = 0;

    private DateFormat timeFormat = null;

    ProgressDialog progressDialog = null;

    //--- method --------------------------------------
    @Override
    protected final int getLayoutId() {
        // The layout must contain every view id that onCreate looks up.
        return R.layout.record_detail;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recordId = getIntent().getIntExtra(CarscopeDataConversion.EXTRA_RECORD_ID, -1);
        // The gauges are built now, so their ranges and number formats follow the unit and scale
        // settings in force when the screen opens.
        gaugeManager = new GaugeManager();
        timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        // 地図
        mapView = (MapView) findViewById(R.id.MapView);
        Drawable marker = getResources().getDrawable(android.R.drawable.ic_menu_mylocation);
        int w = marker.getIntrinsicWidth();
        int h = marker.getIntrinsicHeight();
        // The bounds are centred on the point: a 32 by 32 marker gets -16, -16, 16, 16, and an odd
        // width of 33 gets -16 to 17, so the full width is kept.
        marker.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
        locationOverlay = new LocationOverlay(marker);
        mapView.getOverlays().add(locationOverlay);
        mapView.getController().setZoom(16);

        timeText = (TextView) findViewById(R.id.TextViewTime);
        valueText = (TextView) findViewById(R.id.TextViewValue);
        itemButton = (Button) findViewById(R.id.ButtonItem);
        itemButton.setOnClickListener(this);

        // 時間幅
        findViewById(R.id.ButtonSpanDecrease).setOnClickListener(new TimeSpanDecreaseListener(this));
        findViewById(R.id.ButtonSpanIncrease).setOnClickListener(new TimeSpanIncreaseListener(this));
        // Unlike the span buttons above, which have listeners of their own, the two step views go
        // to onClick.
        decreaseText = (TextView) findViewById(R.id.ButtonStepBackward);
        decreaseText.setOnClickListener(this);
        increaseText = (TextView) findViewById(R.id.ButtonStepForward);
        increaseText.setOnClickListener(this);

        // 読み込み (Back closes the screen)
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.SHOW_DATA));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DetailCancelListener(this));
        progressDialog.show();

        new DetailLoadThread(this).start();
    }

    /**
     * Runs on the main thread when DetailLoadThread is done. No record or no samples: the
     * NO_DRIVE_DATA toast and the screen ends.
     */
    final void onLoaded(DriveRecord loadedRecord, List loadedData) {
        // Returns before touching any view when the screen is already closing, since the load can
        // end after the screen was closed.
        if (isFinishing()) {
            return;
        }
        progressDialog.dismiss();

        // A null record, a null list and an empty list all end the screen; the code below takes
        // samples from dataList by index, which needs at least one.
        if (loadedRecord == null || loadedData == null || loadedData.size() == 0) {
            Toast.makeText(getApplicationContext(),
                    getResources().getText(R.string.NO_DRIVE_DATA), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        record = loadedRecord;
        dataList = loadedData;

        // 表示項目: the gauges whose flag the drive carries, in the order of the CSV columns
        List items = new ArrayList();
        // Slot 25 comes first, and slots 24 and 26 are not listed; each call adds an item only
        // when its flag is set, so the dialog keeps this order with the unflagged slots left out.
        addItem(items, record.hasGauge25(), 25);
        addItem(items, record.hasGauge0(), 0);
        addItem(items, record.hasGauge1(), 1);
        addItem(items, record.hasGauge2(), 2);
        addItem(items, record.hasGauge3(), 3);
        addItem(items, record.hasGauge4(), 4);
        addItem(items, record.hasGauge5(), 5);
        addItem(items, record.hasGauge6(), 6);
        addItem(items, record.hasGauge7(), 7);
        addItem(items, record.hasGauge8(), 8);
        addItem(items, record.hasGauge9(), 9);
        addItem(items, record.hasGauge10(), 10);
        addItem(items, record.hasGauge11(), 11);
        addItem(items, record.hasGauge29(), 29);
        addItem(items, record.hasGauge30(), 30);
        addItem(items, record.hasGauge12(), 12);
        addItem(items, record.hasGauge13(), 13);
        addItem(items, record.hasGauge14(), 14);
        addItem(items, record.hasGauge15(), 15);
        addItem(items, record.hasGauge16(), 16);
        addItem(items, record.hasGauge31(), 31);
        addItem(items, record.hasGauge32(), 32);
        addItem(items, record.hasGauge17(), 17);
        addItem(items, record.hasGauge18(), 18);
        addItem(items, record.hasGauge19(), 19);
        addItem(items, record.hasGauge20(), 20);
        addItem(items, record.hasGauge21(), 21);
        addItem(items, record.hasGauge22(), 22);
        addItem(items, record.hasGauge23(), 23);
        addItem(items, record.hasGauge27(), 27);
        addItem(items, record.hasGauge28(), 28);
        addItem(items, record.hasGauge33(), 33);
        addItem(items, record.hasGauge34(), 34);
        addItem(items, record.hasGauge35(), 35);
        addItem(items, record.hasGauge36(), 36);
        addItem(items, record.hasGauge37(), 37);
        addItem(items, record.hasGauge38(), 38);
        addItem(items, record.hasGauge39(), 39);
        addItem(items, record.hasGauge40(), 40);
        addItem(items, record.hasGauge41(), 41);
        addItem(items, record.hasGauge42(), 42);
        addItem(items, record.hasGauge43(), 43);
        addItem(items, record.hasGauge44(), 44);
        addItem(items, record.hasGauge45(), 45);
        addItem(items, record.hasGauge46(), 46);
        // toArray with an array of the right size fills and returns that array, typed as
        // FlagItem[], so the cast holds.
        flagItems = (FlagItem[]) items.toArray(new FlagItem[items.size()]);
        // With no flag set, selectedItem stays null: the item button keeps its text and the value
        // text is never set, while the time and the map still update.
        if (flagItems.length > 0) {
            selectedItem = flagItems[0];
        }

        refresh();
    }

    /**
     * Shows the chosen item and the current sample.
     */
    final void refresh() {
        if (selectedItem != null) {
            itemButton.setText(selectedItem.gauge.getName());
        }
        showSample();
    }

    /**
     * Puts the current time back on a whole number of spans (for a new span) and shows the sample
     * there.
     */
    final void initPosition() {
        int span = TIME_SPANS[timeSpanIndex];
        // Integer division rounds down: at 95000 ms with a 30000 ms span, 95000 / 30000 is 3, so
        // the time goes back to 90000.
        moveTo(currentTime / span * span);
    }

    @Override
    public void onClick(View v) {
        if (v == itemButton) {
            showItemDialog();
        } else {
            // 時間送り: one span back or forth, kept within the drive
            int span = TIME_SPANS[timeSpanIndex];
            // The last sample's elapsed time is the upper bound, so a step never goes past the end
            // of the drive.
            int last = ((SensorData) dataList.get(dataList.size() - 1)).getElapsedTime();
            int time = (v == decreaseText) ? currentTime - span : currentTime + span;
            // The time is clamped to 0..last: at 5000 ms a 10000 ms step back gives -5000, which
            // becomes 0.
            moveTo(Math.max(0, Math.min(last, time)));
        }
    }

    /** the last sample at or before the time */
    private void moveTo(int time) {
        currentTime = time;
        // Starts at 0, so a time before the first sample still shows the first sample.
        position = 0;
        for (int i = 0; i < dataList.size(); i++) {
            // dataList is ordered by time, so the scan stops at the first later sample; with
            // elapsed times 0, 1000 and 2000, a time of 1500 gives position 1.
            if (((SensorData) dataList.get(i)).getElapsedTime() > time) {
                break;
            }
            position = i;
        }
        showSample();
    }

    private void showSample() {
        SensorData sd = (SensorData) dataList.get(position);

        // The record's start plus the sample's elapsed time is passed to Date, which takes
        // milliseconds.
        timeText.setText(timeFormat.format(new Date(record.getStartTime() + sd.getElapsedTime())));
        if (selectedItem != null) {
            // The gauge formats the value with its own number format and supplies its own unit, so
            // the decimals and the unit follow the gauge and the settings.
            valueText.setText(selectedItem.gauge.formatValue(sd) + " "
                    + selectedItem.gauge.getUnit());
        }

        // 現在位置: the map follows when the position leaves it
        GeoPoint point = new GeoPoint(sd.getLatitude(), sd.getLongitude());
        locationOverlay.setLocation(point);
        Point p = mapView.getProjection().toPixels(point, null);
        // toPixels gives the point's place in the view; only a point outside 0..width and
        // 0..height moves the centre, so the map does not jump on every step.
        if (p.x < 0 || p.y < 0 || p.x > mapView.getWidth() || p.y > mapView.getHeight()) {
            mapView.getController().setCenter(point);
        }
        // Redraws the overlay at its new location even when the centre stays put.
        mapView.invalidate();
    }

    /** 項目選択ダイアログ: rows in flagItems order */
    private void showItemDialog() {
        // The flag stops a second tap from opening a second dialog; FlagItem.select and
        // CancelFlagListener set it back.
        if (dialogShowing) {
            return;
        }
        String[] names = new String[flagItems.length];
        for (int i = 0; i < flagItems.length; i++) {
            // names[i] comes from flagItems[i], so the index of a chosen row is also an index into
            // flagItems.
            names[i] = flagItems[i].gauge.getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(names, new ItemSelectListener(this));
        builder.setOnCancelListener(new CancelFlagListener(this));
        builder.setCancelable(true);
        builder.create().show();
        dialogShowing = true;
    }

    /** an item for the gauge slot if the drive carries its flag */
    private void addItem(List items, boolean flag, int slot) {
        if (flag) {
            // Each call wraps this screen's gauge for that slot, taken from gaugeManager, in a new
            // FlagItem.
            items.add(new FlagItem(this, gaugeManager.getGauge(slot)));
        }
    }
}
