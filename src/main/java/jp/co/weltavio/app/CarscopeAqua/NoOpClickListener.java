/*
 * Click handler that does nothing when a dialog button is clicked, for buttons that need no action
 * of their own.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final CarscopeRealtimeActivityBase activity;
    
    NoOpClickListener(CarscopeRealtimeActivityBase activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
