package jp.co.weltavio.app.CarscopeAqua;

import android.content.DialogInterface;

/**
 * Dialog click listener that clears the activity's dialogOpen flag whenever any button is
 * pressed.
 */
final class ActivityCloseListener implements DialogInterface.OnClickListener {
    final CarscopeRealtimeActivityBase activity;

    ActivityCloseListener(CarscopeRealtimeActivityBase _activity) {
        activity = _activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.dialogOpen = false;
    }
}
