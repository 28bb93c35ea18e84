/*
 * OK handler for the alert raised by BluetoothStateDismissListener. It finishes the connect dialog
 * with result 4096, so the caller gets the same result whether or not Bluetooth came up.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.content.DialogInterface;

final class BluetoothStateErrorOkListener implements DialogInterface.OnClickListener {
    final BluetoothStateDismissListener parent;
    
    BluetoothStateErrorOkListener(BluetoothStateDismissListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.parent.dialog.setResult(4096);
        this.parent.dialog.finish();
    }
}
