/*
 * Runs on the handler's thread after FishExitTask posts it, telling each listed fish of the
 * activity to leave the tank.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium;

/**
 * Runnable that sends each fish out of the tank, at most 8.
 */
final class FishExitRunnable implements Runnable {
    /**
     * The activity's fishCount and fishes are read through it when run executes, not when the
     * runnable is made.
     */
    final FishExitTask task;

    FishExitRunnable(final FishExitTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // At most 8 fish leave whatever fishCount is. fishes must hold at least
        // min(fishCount, 8) entries.
        for (int i = 0; (i < task.activity.fishCount) && (i != 8); i++) {
            task.activity.fishes[i].exitTank();
        }
    }
}
