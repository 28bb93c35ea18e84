/*
 * Performs one UI-thread tick of the realtime screen's periodic check, reading and writing state
 * held on the CarscopeRealtimeActivityBase it was built with. While that activity is resumed, it
 * dispatches due mode steps through ModeDispatchTask. It also works out navigation and
 * trouble-indicator visibility from tap and blink times and pushes them with updateIndicators.
 * When the window has focus, it opens at most one connection-related dialog. PollTimerTask posts
 * this task and sets checkPosted; the end of run clears it so the next tick can be posted.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.ConnectionManager;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * 接続チェックを行うタスククラス
 */
final class ConnectionCheckTask implements Runnable {
    /**
     * ModeDispatchTask reaches the activity's mode-step state through this field.
     */
    final CarscopeRealtimeActivityBase activity;

    ConnectionCheckTask(CarscopeRealtimeActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // One timestamp is taken up front and used for every comparison in this tick, so all the
        // checks agree on the current time.
        final long time = System.currentTimeMillis();

        // 有効な間のみチェックする
        if (activity.resumed) {
            final AppSettings appSettings = AppSettings.getInstance();
            try {
                // 予定時刻を過ぎたステップを実行する
                if (AppSettings.isDisabledByDefault() && (activity.modeSteps.size() > activity.modeStepIndex)) {
                    // A step is due once its delay is less than the time since resumeTime. Because
                    // resumeTime is reset after posting, each delay counts from the previous
                    // dispatch: delays of 2000 then 1000 fire about 2 s and 3 s after resume,
                    // rounded up to the tick.
                    if (((ModeStep) activity.modeSteps.get(activity.modeStepIndex)).delay < (time - activity.resumeTime)) {
                        // GUIを担当するスレッドで実行する
                        activity.uiHandler.post(new ModeDispatchTask(this));
                        activity.resumeTime = System.currentTimeMillis();
                    }
                }

                // 直近5秒以内に更新があればインジケータを表示する
                if ((time - activity.lastTapTime) < 5 * 1000) {
                    // Within 5000 ms of the last tap, each side's indicator is shown only if that
                    // side has a target activity. For example, a tap 3 s ago with only a right
                    // activity shows the right indicator alone.
                    if ((activity.leftNavVisibility == View.INVISIBLE) && (activity.leftActivity != null)) {
                        activity.leftNavVisibility = View.VISIBLE;
                    }
                    if ((activity.rightNavVisibility == View.INVISIBLE) && (activity.rightActivity != null)) {
                        activity.rightNavVisibility = View.VISIBLE;
                    }
                } else {
                    // After 5 s both indicators are hidden, without checking the activities.
                    if (activity.leftNavVisibility == View.VISIBLE) {
                        activity.leftNavVisibility = View.INVISIBLE;
                    }
                    if (activity.rightNavVisibility == View.VISIBLE) {
                        activity.rightNavVisibility = View.INVISIBLE;
                    }
                }

                // 点滅表示
                if (CarscopeDataManager.getInstance().getTroubleCodes().equals("") || !appSettings.isWarnTrouble()) {
                    // 非表示
                    if (activity.troubleViewVisibility == View.VISIBLE) {
                        activity.troubleViewVisibility = View.INVISIBLE;
                    }
                } else {
                    // With trouble codes present and warnings on, visibility flips at most once
                    // per 800 ms, because lastBlinkTime moves only when it flips. If ticks come
                    // slower than 800 ms, it flips on every tick.
                    if ((time - activity.lastBlinkTime) > 800) {
                        if (activity.troubleViewVisibility == View.VISIBLE) {
                            activity.troubleViewVisibility = View.INVISIBLE;
                        } else {
                            activity.troubleViewVisibility = View.VISIBLE;
                        }
                        activity.lastBlinkTime = time;
                    }
                }

                // インジゲータを更新
                activity.updateIndicators();


                // dialogOpen is set after each startActivityForResult, so later ticks open no
                // second dialog while one is up.
                if (activity.hasWindowFocus() &&
                        (!activity.dialogOpen) &&
                        !activity.menuRequested
                        && !appSettings.isPromotionEnabled()) {
                    // The checks run in a fixed order: Bluetooth off, then no saved device
                    // address, then connection state. Only the first match opens a dialog. Its
                    // request code equals the dialog type, except for the device list, which uses
                    // request 0 and LaunchMode 1.
                    if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        // Bluetoothが有効でない場合は、ダイアログを表示
                        Intent i = new Intent(activity, CarscopeConnectDialog.class);
                        i.putExtra("ExtraKeyConnectDialogType", 1);
                        activity.startActivityForResult(i, 1);
                        activity.dialogOpen = true;
                    } else {
                        // 接続先が設定されていない場合はデバイス一覧画面へ遷移
                        if (appSettings.getDeviceAddress().length() == 0) {
                            Intent i = new Intent(activity, CarscopeDeviceListDialog.class);
                            i.putExtra("LaunchMode", 1);
                            activity.startActivityForResult(i, 0);
                            activity.dialogOpen = true;
                        } else {
                            // Only states 1 and 0 open anything; any other value leaves the screen
                            // unchanged for this tick.
                            int sState = ConnectionManager.getInstance().getConnectionState();
                            if (sState == 1) {
                                Intent i = new Intent(activity, CarscopeConnectDialog.class);
                                i.putExtra("ExtraKeyConnectDialogType", 2);
                                activity.startActivityForResult(i, 2);
                                activity.dialogOpen = true;
                            } else if (sState == 0) {
                                // With screen rotation setting 1, the activity finishes instead of
                                // showing an error. The return also skips the tickCount and
                                // checkPosted updates at the end of run.
                                if (AppSettings.getInstance().getScreenRotation() == 1) {
                                    activity.finish();
                                    return;
                                } else {
                                    Intent i = new Intent(activity, CarscopeConnectDialog.class);

                                    int errorType = ConnectionManager.getInstance().getErrorCode();
                                    // A response from the device takes precedence and gives type 3
                                    // whatever the error code is.
                                    if (ConnectionManager.getInstance().hasResponse()) {
                                        errorType = 3;

                                    } else {
                                        // エラーコードをダイアログ種別に変換する
                                        switch (errorType) {
                                        // Error codes map to dialog types: -203 to 7, -202 to 6,
                                        // -201 to 5, 0 to 4, and any other value to 8.
                                        case -203:
                                            errorType = 7;
                                            break;
                                        case -202:
                                            errorType = 6;
                                            break;
                                        case -201:
                                            errorType = 5;
                                            break;
                                        case 0:
                                            errorType = 4;
                                            break;
                                        default:
                                            errorType = 8;
                                            break;
                                        }
                                    }

                                    // The type also serves as the request code below, so the
                                    // result comes back under the same number.
                                    i.putExtra("ExtraKeyConnectDialogType", errorType);

                                    // 接続エラーダイアログを前面に展開する
                                    activity.startActivityForResult(i, errorType);
                                    activity.dialogOpen = true;
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Any exception is printed and run continues to the counter and flag updates, so
                // one failure does not stop later ticks.
                e.printStackTrace();
            }
        }

        // tickCount grows on every run that reaches this point, whether or not the activity was
        // resumed.
        activity.tickCount++;

        // Clearing checkPosted lets PollTimerTask post the next check.
        activity.checkPosted = false;
    }
}
