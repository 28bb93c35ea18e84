/*
 * Cancel handler for an alert shown over the device-list dialog. It only cancels the clicked alert
 * and leaves the device-list dialog open.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.content.DialogInterface;

final class DeviceListCancelListener implements DialogInterface.OnClickListener {
    final CarscopeDeviceListDialog dialog;
    
    DeviceListCancelListener(CarscopeDeviceListDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
