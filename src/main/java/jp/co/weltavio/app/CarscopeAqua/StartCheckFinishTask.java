/*
 * Posted to the start check's handler, it calls onStartCheckTimeout there after the timeout task
 * has fired.
 */
package jp.co.weltavio.app.CarscopeAqua;

final class StartCheckFinishTask implements Runnable {
    final StartCheckTimeoutTask task;

    StartCheckFinishTask(StartCheckTimeoutTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.check.onStartCheckTimeout();
    }
}
