package jp.co.weltavio.app.CarscopeAqua.Aquarium;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Task that posts a fish update to the handler.
 */
final class FishUpdateTask extends TimerTask {
    final AquariumFishActivity activity;
    private final Handler handler;

    FishUpdateTask(final AquariumFishActivity activity, final Handler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // run executes on the Timer thread; posting moves the update onto the handler's thread.
        handler.post(new FishUpdateRunnable(this));
    }
}
