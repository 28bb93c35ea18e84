/*
 * Exit handler for the realtime activity. It turns promotion mode off in the shared settings and
 * finishes the activity, without setting a result as the dialog exit handlers do.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.content.DialogInterface;

import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

final class RealtimeExitListener implements DialogInterface.OnClickListener {
    final CarscopeRealtimeActivityBase activity;
    
    RealtimeExitListener(CarscopeRealtimeActivityBase activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AppSettings.getInstance().setPromotionMode(false);
        this.activity.finish();
    }
}
