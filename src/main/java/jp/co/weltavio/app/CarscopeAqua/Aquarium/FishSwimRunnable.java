/*
 * Posted by FishSwimTask, it runs on the handler's thread and sets each listed fish of the
 * activity off on another lap.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium;

/**
 * Runnable that starts each fish on its lap of the route, at most 8.
 */
final class FishSwimRunnable implements Runnable {
    /**
     * fishCount and fishes are read through it when run executes.
     */
    final FishSwimTask task;

    FishSwimRunnable(final FishSwimTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // At most 8 fish start. fishes must hold at least min(fishCount, 8) entries.
        for (int i = 0; (i < task.activity.fishCount) && (i != 8); i++) {
            task.activity.fishes[i].beginSwim();
        }
    }
}
