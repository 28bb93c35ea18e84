package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

final class RestartRunnable implements Runnable {
    final RestartTask task;

    RestartRunnable(RestartTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Called on restartHandler's thread, ten seconds after the scale-out ended.
        this.task.parent.parent.fish.startIntro();
    }
}
