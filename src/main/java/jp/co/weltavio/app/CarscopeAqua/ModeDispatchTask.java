package jp.co.weltavio.app.CarscopeAqua;

/**
 * Runs one mode step on the handler thread and then advances to the next step.
 */
final class ModeDispatchTask implements Runnable {
    final ConnectionCheckTask activity;

    ModeDispatchTask(ConnectionCheckTask activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Actions 0–5 select reset, next, menu, previous, up and down. Any other value does
        // nothing, but the index still advances.
        switch (((ModeStep) activity.activity.modeSteps.get(activity.activity.modeStepIndex)).action) {
        case 0:
            CarscopeRealtimeActivityBase.stepReset();
            break;
        case 1:
            activity.activity.stepNext();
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
        activity.activity.modeStepIndex++;

    }
}
