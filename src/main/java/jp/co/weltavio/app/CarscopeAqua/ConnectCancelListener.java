/*
 * Cancel handler for an alert shown over the connect dialog. It only cancels the alert that was
 * clicked and does not finish the connect dialog.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.content.DialogInterface;

final class ConnectCancelListener implements DialogInterface.OnClickListener {
    final CarscopeConnectDialog dialog;
    
    ConnectCancelListener(CarscopeConnectDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
