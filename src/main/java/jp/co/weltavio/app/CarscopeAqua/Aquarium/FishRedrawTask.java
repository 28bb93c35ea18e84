package jp.co.weltavio.app.CarscopeAqua.Aquarium;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Task that posts a fish redraw to the handler.
 */
final class FishRedrawTask extends TimerTask {
    final AquariumFishActivity activity;
    private final Handler handler;

    FishRedrawTask(final AquariumFishActivity activity, final Handler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // run executes on the Timer thread; posting moves the redraw onto the handler's thread.
        handler.post(new FishRedrawRunnable(this));
    }
}
