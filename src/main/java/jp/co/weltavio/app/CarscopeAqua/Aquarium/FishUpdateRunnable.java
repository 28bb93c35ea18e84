package jp.co.weltavio.app.CarscopeAqua.Aquarium;

/**
 * Runnable that updates the state of each fish, at most 8.
 */
final class FishUpdateRunnable implements Runnable {
    final FishUpdateTask task;

    FishUpdateRunnable(final FishUpdateTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // At most 8 fish are updated whatever fishCount is. fishes must hold at least
        // min(fishCount, 8) entries.
        for (int i = 0; (i < task.activity.fishCount) && (i != 8); i++) {
            task.activity.fishes[i].exitTank();
        }
    }
}
