/*
 * Activity shown as a dialog that tells the realtime screen's user why the adapter connection
 * cannot be used and offers the next step. Each type fixes the message, which of the three buttons
 * appear, and what they do. Most choices end with setResult and finish, so the caller acts on the
 * code. Type 1 instead runs Bluetooth enable or reset threads under a progress dialog, and type 2
 * polls the connection every 500 ms and closes itself once connecting ends. A Timer enables the
 * reset button after 10 s, and onDestroy stops both the poll and the timer.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Timer;

import jp.co.weltavio.app.CarscopeAqua.common.ConnectionManager;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * Activity shown as a dialog by the realtime screens' connection check. The int extra
 * "ExtraKeyConnectDialogType" is the reason, and the caller uses the same number as request code:
 * 1 Bluetooth off, 2 connecting, 3 engine off, 4 disconnected (error 0), 5 connection error (-201),
 * 6 protocol error (-202), 7 no response (-203), 8 other error.
 * Results: 4096 reconnect (Bluetooth on), 4097 quit, 4098 open the menu (Menu key), 4099 score
 * (types 3 and 4), 4100 device list (type 5), 4101 car type (type 6).
 */
public class CarscopeConnectDialog extends Activity implements OnClickListener {
    /** Bluetooth 無効ダイアログでリセットボタンを有効にするまでの時間 (ms) */
    private static final long RESET_ENABLE_DELAY = 10 * 1000;
    /** 接続中ダイアログで接続状態を確認する間隔 (ms) */
    private static final long STATE_CHECK_INTERVAL = 500;

    // / ダイアログ種別
    private int type;

    /**
     * Bound to the thread that constructs the activity, the UI thread, so stateCheck's polls run
     * there.
     */
    private final Handler handler = new Handler();
    /**
     * Set only for type 1; onDestroy cancels it so that ConnectTimeoutTask cannot fire after the
     * activity is gone.
     */
    private Timer connectTimer = null;

    /** Closes the connecting dialog once the connection is no longer in state 1 (connecting). */
    private final Runnable stateCheck = new Runnable() {
        @Override
        public void run() {
            if (ConnectionManager.getInstance().getConnectionState() != 1) {
                // No result: the realtime screen checks the connection again on its next tick.
                finish();
            } else {
                // Re-posts itself, so the polls repeat every 500 ms until the state changes or
                // onDestroy removes the callback.
                handler.postDelayed(this, STATE_CHECK_INTERVAL);
            }
        }
    };

    /**
     * アプリ終了確認ダイアログを表示する。
     */
    private void showQuitConfirmation() {
        Resources r = getResources();
        // Not cancelable, so only Yes or No close the confirmation; Back does not dismiss it.
        new AlertDialog.Builder(this).setMessage(r.getString(R.string.QUIT_CONFIRMATION)).setCancelable(false)
                // OK(Yes)
                .setPositiveButton(r.getString(android.R.string.yes), new ConnectExitListener(this))
                // Cancel(No)
                .setNegativeButton(r.getString(android.R.string.no), new ConnectCancelListener(this)).show();
    }

    /**
     * ConnectTimeoutTask から Timer のスレッドで呼ばれる。ボタンは UI スレッドで有効にする。
     */
    final void onConnectTimeout() {
        // runOnUiThread queues the runnable, because the caller is the timer thread.
        runOnUiThread(new EnableButtonRunnable(this));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // バックキーは終了確認
                showQuitConfirmation();
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                // メニューは呼び出し元の画面で開く
                setResult(4098);
                finish();
                return true;
            }
        }
        // Other keys get the default handling.
        return super.dispatchKeyEvent(event);
    }

    // / ボタン操作リスナ
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.Button1:
            // Type 1: Button1 enables Bluetooth. The progress dialog cannot be cancelled, and
            // BluetoothDismissListener takes over once it is dismissed.
            if (type == 1) {
                // Bluetooth を有効にする
                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getResources().getString(R.string.BLUETOOTH_ENABLING));
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new BluetoothDismissListener(this));
                progressDialog.show();
                new BluetoothEnableThread(this, progressDialog).start();
            } else if (type >= 3 && type <= 6) {
                // 再接続
                setResult(4096);
                // 4096 asks the caller to connect again; it matches the types whose Button1 reads
                // RECONNECT.
                finish();
            } else {
                // 7, 8: the realtime screen closes whatever the result.
                finish();
            }
            break;

        case R.id.Button2:
            // Button2 reads QUIT for every type, but it is hidden for type 7 and unknown types.
            showQuitConfirmation();
            break;

        case R.id.Button3:
            // Reset can be pressed only after the timer has enabled Button3, 10 s after creation.
            if (type == 1) {
                // Bluetooth をリセットする
                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getResources().getString(R.string.BLUETOOTH_RESETTING));
                progressDialog.setCancelable(false);
                progressDialog.setOnDismissListener(new BluetoothStateDismissListener(this));
                progressDialog.show();
                new BluetoothResetThread(this, progressDialog).start();
            } else if (type == 3 || type == 4) {
                // スコア表示
                setResult(4099);
                // Score is offered for engine off and disconnected, matching the SHOW_SCORE label
                // that onCreate sets.
                finish();
            } else if (type == 5) {
                // デバイス選択
                setResult(4100);
                finish();
            } else if (type == 6) {
                // 車種選択
                setResult(4101);
                finish();
            }
            // Button3 is hidden for types 2, 7 and unknown types, so they need no branch here.
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra becomes 8, the generic error, so the dialog still shows a message and an
        // OK button.
        type = getIntent().getIntExtra("ExtraKeyConnectDialogType", 8);

        Resources r = getResources();
        setContentView(R.layout.check);
        TextView tv = (TextView)findViewById(R.id.TextViewMessage);
        Button btn1 = (Button)findViewById(R.id.Button1);
        Button btn2 = (Button)findViewById(R.id.Button2);
        Button btn3 = (Button)findViewById(R.id.Button3);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn2.setText(r.getString(R.string.QUIT));

        // Each case sets the message and labels; the buttons it leaves visible keep the handlers
        // set above, whose meaning depends on type in onClick.
        switch (type) {
        // Bluetooth 無効
        case 1:
            tv.setText(r.getString(R.string.CONNECT_BLUETOOTH_OFF_MESSAGE));
            btn1.setText(r.getString(R.string.BLUETOOTH_ENABLE));
            // Reset is offered only after RESET_ENABLE_DELAY.
            btn3.setText(r.getString(R.string.BLUETOOTH_RESET));
            // Disabled until ConnectTimeoutTask calls onConnectTimeout, which enables it on the UI
            // thread.
            btn3.setEnabled(false);
            // true makes the timer thread a daemon; the task runs once, RESET_ENABLE_DELAY (10 000
            // ms) later.
            connectTimer = new Timer(true);
            connectTimer.schedule(new ConnectTimeoutTask(this), RESET_ENABLE_DELAY);
            break;

        // 接続中
        case 2:
            tv.setText(r.getString(R.string.CONNECT_CONNECTING_MESSAGE));
            btn1.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            // Polling starts only for type 2; stateCheck finishes the dialog once the state leaves
            // 1.
            handler.postDelayed(stateCheck, STATE_CHECK_INTERVAL);
            break;

        // エンジン停止、切断
        case 3:
        case 4:
            // Engine off and disconnected share the same buttons and differ only in the message.
            tv.setText(r.getString(type == 3 ? R.string.CONNECT_ENGINE_OFF_MESSAGE : R.string.CONNECT_DISCONNECTED_MESSAGE));
            btn1.setText(r.getString(R.string.RECONNECT));
            btn3.setText(r.getString(R.string.SHOW_SCORE));
            break;

        // 接続エラー
        case 5:
            tv.setText(r.getString(R.string.CONNECT_DEVICE_ERROR_MESSAGE));
            btn1.setText(r.getString(R.string.RECONNECT));
            btn3.setText(r.getString(R.string.DEVICE_SETTING));
            break;

        // プロトコルエラー
        case 6:
            tv.setText(r.getString(R.string.CONNECT_PROTOCOL_ERROR_MESSAGE));
            btn1.setText(r.getString(R.string.RECONNECT));
            btn3.setText(r.getString(R.string.CAR_TYPE));
            break;

        // 応答なし、その他のエラー
        case 7:
        default:
            // Type 7 and any unknown type get a single OK button that just finishes; Quit and
            // Button3 are hidden.
            tv.setText(r.getString(type == 7 ? R.string.CONNECT_NO_RESPONSE_MESSAGE : R.string.CONNECT_OTHER_ERROR_MESSAGE));
            btn1.setText(r.getString(android.R.string.ok));
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            break;
        }

        // ダイアログの幅を画面幅の80%にする
        int dialogWidth = (int)(getResources().getDisplayMetrics().widthPixels * 0.8);
        // Applied after setContentView; the cast truncates, so an 854 px wide screen gives a 683
        // px dialog (683.2 rounded down).
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = dialogWidth;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending stateCheck so the poll neither finishes nor re-posts after the
        // activity is destroyed.
        handler.removeCallbacks(stateCheck);
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start, so a changed reverse setting takes effect when the dialog
        // comes back to the front.
        if (AppSettings.getInstance().isScreenReverse()) {
            // 逆さまに対応
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else {
            // 横向きに固定
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
