/*
 * Timer callback that posts the activity's refreshTask to the UI handler while the activity is
 * resumed. checkPosted, cleared at the end of ConnectionCheckTask, keeps at most one posted check
 * pending.
 */
package jp.co.weltavio.app.CarscopeAqua;

import java.util.TimerTask;

/**
 * CarScopeRealtimeActivity用定期実行タイマータスク
 */
final class PollTimerTask extends TimerTask {

    final CarscopeRealtimeActivityBase activity;

    PollTimerTask(CarscopeRealtimeActivityBase activity) {
        this.activity = activity;
    }

    /*
     * (非 Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        if (activity.resumed) {
            // 前回ポストした処理が終わるまで次をポストしない
            if (!activity.checkPosted) {
                activity.checkPosted = true;
                activity.uiHandler.post(activity.refreshTask);
            }
        }
    }
}
