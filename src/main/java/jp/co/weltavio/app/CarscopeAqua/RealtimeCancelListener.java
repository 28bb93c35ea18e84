/*
 * Cancel handler for an alert shown over the realtime activity. It only cancels the clicked alert
 * and leaves the activity running.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.content.DialogInterface;

final class RealtimeCancelListener implements DialogInterface.OnClickListener {
    final CarscopeRealtimeActivityBase activity;
    
    RealtimeCancelListener(CarscopeRealtimeActivityBase activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
