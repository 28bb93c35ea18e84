/*
 * Confirms a car-type choice by writing the selectedCarType picked through CarTypeSelectListener
 * to the shared settings as the protocol type. It then asks the connection manager to reconnect
 * and marks the activity's dialog as closed.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.content.DialogInterface;

import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;
import jp.co.weltavio.app.CarscopeAqua.common.ConnectionManager;

final class SaveCarTypeListener implements DialogInterface.OnClickListener {
    final CarscopeRealtimeActivityBase activity;
    
    SaveCarTypeListener(CarscopeRealtimeActivityBase activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AppSettings.getInstance().setProtocolType(activity.selectedCarType);
        ConnectionManager.getInstance().reconnect();
        activity.dialogOpen = false;
    }
}
