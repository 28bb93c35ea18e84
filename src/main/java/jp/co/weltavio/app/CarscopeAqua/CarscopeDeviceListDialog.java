/*
 * Shows the phone's paired Bluetooth devices as a list and passes the chosen one back through
 * DeviceSelectListener, while PairingInfoListener leads to the system pairing screen. onCreate
 * builds the views in code, sets the window width and starts a Timer that runs
 * DeviceListTimeoutTask once a second; that task reads lastOperationTime. onResume and
 * onUserInteraction both reset that time. onResume also rebuilds the rows, so the list and the
 * idle clock restart after a visit to the settings. launchMode is read once in onCreate and
 * decides whether Back is intercepted.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Set;
import java.util.Timer;

import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * Activity shown as a dialog that lists the paired Bluetooth devices, one row "<name> <address>"
 * each. A tap returns 4096 with the extras device_address and device_name. The pairing button
 * explains pairing and opens the system Bluetooth settings.
 * Started by the connection check with the extra "LaunchMode" = 1: there Back asks whether to quit
 * the app (4097). Started from the settings without it: Back only closes the list.
 * After five minutes without any operation it closes with 4097.
 */
public class CarscopeDeviceListDialog extends Activity {
    /** 無操作タイムアウトを確認する間隔 (ms) */
    private static final long TIMEOUT_CHECK_INTERVAL = 1000;

    /** 最後に操作された時刻 (DeviceListTimeoutTask が参照する) */
    volatile long lastOperationTime = 0;

    /**
     * Read from the LaunchMode extra in onCreate and 0 when the extra is absent; only the value 1
     * changes behaviour, in dispatchKeyEvent.
     */
    private int launchMode = 0;
    /**
     * Runs DeviceListTimeoutTask; created in onCreate and cancelled in onDestroy.
     */
    private Timer timeoutTimer = null;
    /**
     * Backs the ListView. It starts empty in onCreate and, after each onResume, holds one string
     * per bonded device.
     */
    private ArrayAdapter<String> deviceAdapter = null;

    /**
     * アプリ終了確認ダイアログを表示する。
     */
    private void showQuitConfirmation() {
        // setCancelable(false) keeps Back or a touch outside from dismissing the question, so it
        // can end only through the Yes or No listener; each listener is given this activity.
        Resources r = getResources();
        new AlertDialog.Builder(this).setMessage(r.getString(R.string.QUIT_CONFIRMATION)).setCancelable(false)
                // OK(Yes)
                .setPositiveButton(r.getString(android.R.string.yes), new DeviceListExitListener(this))
                // Cancel(No)
                .setNegativeButton(r.getString(android.R.string.no), new DeviceListCancelListener(this)).show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is taken, and only in launch mode 1. Every other key and mode
        // goes through the normal dispatch, so when opened from the settings, Back just closes the
        // list.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && launchMode == 1) {
            // 接続チェックから開かれたときは、デバイスを選ばずに戻ることはできない
            showQuitConfirmation();
            // Returning true marks the press as handled, so it does not reach the default Back
            // handling.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        launchMode = getIntent().getIntExtra("LaunchMode", 0);
        setTitle(R.string.DEVICE_SETTING);

        // Rows are filled in onResume, so a device paired in the Bluetooth settings shows on return.
        deviceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = new ListView(this);
        listView.setAdapter(deviceAdapter);
        listView.setOnItemClickListener(new DeviceSelectListener(this));

        Button pairingButton = new Button(this);
        pairingButton.setText(R.string.BT_PAIRING);
        pairingButton.setOnClickListener(new PairingInfoListener(this));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Weight 1 with zero height lets the list take the space the button leaves and scroll
        // within it, so the button stays at the bottom of the dialog.
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        layout.addView(pairingButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);

        // ダイアログの幅を画面幅の80%にする
        int dialogWidth = (int)(getResources().getDisplayMetrics().widthPixels * 0.8);
        // Example: a screen 1280 px wide gives a 1024 px dialog; the cast truncates, so a 1366 px
        // screen gives 1092 px.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = dialogWidth;
        getWindow().setAttributes(layoutParams);

        // The idle clock starts at creation; the first check runs one interval later.
        lastOperationTime = System.currentTimeMillis();
        // Daemon timer thread. lastOperationTime is volatile because this thread reads it while
        // the UI thread writes it.
        timeoutTimer = new Timer(true);
        // The first check comes after 1000 ms and then every 1000 ms, so the idle close can fire
        // up to about one interval after the limit is reached.
        timeoutTimer.schedule(new DeviceListTimeoutTask(this), TIMEOUT_CHECK_INTERVAL, TIMEOUT_CHECK_INTERVAL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread's repeated checks once the activity is being destroyed.
        timeoutTimer.cancel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, so a changed screen-reverse setting takes effect when the list
        // returns to the front.
        if (AppSettings.getInstance().isScreenReverse()) {
            // 逆さまに対応
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else {
            // 横向きに固定
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the Bluetooth settings counts as an operation.
        lastOperationTime = System.currentTimeMillis();

        // ペアリング済みデバイスの一覧
        deviceAdapter.clear();
        // getBondedDevices answers null on error
        Set<BluetoothDevice> bondedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        // On null the list stays empty, because it was cleared just above.
        if (bondedDevices != null) {
            for (BluetoothDevice device : bondedDevices) {
                String name = device.getName();
                // A device without a name gives a row that starts with a single space before its
                // address. Rows follow the set's iteration order.
                deviceAdapter.add((name == null ? "" : name) + " " + device.getAddress());
            }
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // キー・タッチ操作のたびに無操作タイマーをやり直す
        lastOperationTime = System.currentTimeMillis();
    }
}
