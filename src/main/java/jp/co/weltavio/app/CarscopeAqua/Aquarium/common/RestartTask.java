package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import java.util.TimerTask;

final class RestartTask extends TimerTask {
    final ScaleOutEndListener parent;

    RestartTask(ScaleOutEndListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void run() {
        // This runs on the timer thread. Posting moves startIntro onto restartHandler's thread.
        this.parent.parent.fish.restartHandler.post(new RestartRunnable(this));
    }
}
