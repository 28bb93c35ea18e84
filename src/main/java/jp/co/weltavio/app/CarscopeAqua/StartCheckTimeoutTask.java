/*
 * Timer task that cancels the startup timer and stops the logo animation. It then posts
 * StartCheckFinishTask to the handler, so onStartCheckTimeout runs there rather than on the timer
 * thread.
 */
package jp.co.weltavio.app.CarscopeAqua;

import java.util.TimerTask;

final class StartCheckTimeoutTask extends TimerTask {
    final CarscopeStartCheck check;

    StartCheckTimeoutTask(CarscopeStartCheck check) {
        this.check = check;
    }

    @Override
    public final void run() {
        check.startupTimer.cancel();
        check.stopLogoAnimation();
        check.handler.post(new StartCheckFinishTask(this));
    }
}
