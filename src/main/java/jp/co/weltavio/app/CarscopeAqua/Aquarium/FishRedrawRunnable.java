package jp.co.weltavio.app.CarscopeAqua.Aquarium;

/**
 * Runnable that redraws each fish, at most 8.
 */
final class FishRedrawRunnable implements Runnable {
    final FishRedrawTask task;

    FishRedrawRunnable(final FishRedrawTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // At most 8 fish are redrawn. fishes must hold at least min(fishCount, 8) entries.
        for (int i = 0; (i < task.activity.fishCount) && (i != 8); i++) {
            task.activity.fishes[i].beginSwim();
        }
    }
}
