/*
 * A TimerTask that, when its timer fires, hands a FishExitRunnable to the handler so the fishes'
 * exit runs on the handler's thread instead of the timer thread.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Task that posts the fishes' exit to the handler.
 */
final class FishExitTask extends TimerTask {
    final AquariumFishActivity activity;
    /**
     * The exit runs on the thread of this handler's looper.
     */
    private final Handler handler;

    FishExitTask(final AquariumFishActivity activity, final Handler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // run executes on the Timer thread; posting moves the exit onto the handler's thread.
        handler.post(new FishExitRunnable(this));
    }
}
