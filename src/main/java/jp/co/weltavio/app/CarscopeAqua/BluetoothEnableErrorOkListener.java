/*
 * OK handler for the Bluetooth-enable error alert. It reaches the connect dialog through its
 * parent listener and finishes it with result 4096, the same result given when Bluetooth is on.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.content.DialogInterface;

final class BluetoothEnableErrorOkListener implements DialogInterface.OnClickListener {
    final BluetoothDismissListener parent;
    
    BluetoothEnableErrorOkListener(BluetoothDismissListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.parent.dialog.setResult(4096);
        this.parent.dialog.finish();
    }
}
