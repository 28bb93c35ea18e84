/*
 * Runs on the UI handler to carry out the mode step at the activity's current modeStepIndex. It
 * maps actions 0 to 5 onto the reset, next, menu, previous, up and down step calls, then advances
 * the index.
 */
package jp.co.weltavio.app.CarscopeAqua;

final class ModeDispatchTask implements Runnable {
    final ConnectionCheckTask task;

    ModeDispatchTask(ConnectionCheckTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // An unknown action does nothing but still advances the index, so that step is skipped.
        switch (((ModeStep) task.activity.modeSteps.get(task.activity.modeStepIndex)).action) {
        case 0:
            CarscopeRealtimeActivityBase.stepReset();
            break;
        case 1:
            task.activity.stepNext();
            break;
        case 2:
            CarscopeRealtimeActivityBase.stepMenu();
            break;
        case 3:
            CarscopeRealtimeActivityBase.stepPrevious();
            break;
        case 4:
            CarscopeRealtimeActivityBase.stepUp();
            break;
        case 5:
            CarscopeRealtimeActivityBase.stepDown();
            break;
        default:
            break;

        }
        // 次にずらす
        task.activity.modeStepIndex++;

    }
}
