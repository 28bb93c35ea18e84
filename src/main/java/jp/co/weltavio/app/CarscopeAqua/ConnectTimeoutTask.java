/*
 * Timer task that calls onConnectTimeout on the connect dialog; it runs on the Timer's thread, not
 * the UI thread.
 */
package jp.co.weltavio.app.CarscopeAqua;

import java.util.TimerTask;

final class ConnectTimeoutTask extends TimerTask {
    final CarscopeConnectDialog dialog;
    
    ConnectTimeoutTask(CarscopeConnectDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        this.dialog.onConnectTimeout();
    }
}
