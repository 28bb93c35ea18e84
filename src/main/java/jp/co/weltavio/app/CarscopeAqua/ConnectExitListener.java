/*
 * Exit handler for the connect dialog. It sets result 4097, turns promotion mode off in the shared
 * settings and finishes the dialog.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.content.DialogInterface;

import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

final class ConnectExitListener implements DialogInterface.OnClickListener {
    final CarscopeConnectDialog dialog;
    
    ConnectExitListener(CarscopeConnectDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The result is set before finish so that the caller receives 4097.
        this.dialog.setResult(4097);
        AppSettings.getInstance().setPromotionMode(false);
        this.dialog.finish();
    }
}
