/*
 * Runs when the dialog it watches is dismissed and checks the default Bluetooth adapter. If the
 * adapter is on, the connect dialog finishes with result 4096. If not, an error alert is shown,
 * and its OK button finishes the connect dialog with that same result.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;

final class BluetoothDismissListener implements DialogInterface.OnDismissListener {
    final CarscopeConnectDialog dialog;
    
    BluetoothDismissListener(CarscopeConnectDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Only isEnabled is checked here, while BluetoothStateDismissListener also rejects the
        // turning-on and turning-off states.
        if (bluetoothAdapter.isEnabled()) {
            this.dialog.setResult(4096);
            this.dialog.finish();
        } else {
            new AlertDialog.Builder(this.dialog)
                    .setMessage(this.dialog.getResources().getString(R.string.BLUETOOTH_ENABLE_ERROR))
                    .setCancelable(false)
                    .setPositiveButton(this.dialog.getResources().getString(android.R.string.yes),
                            new BluetoothEnableErrorOkListener(this)).show();
        }
    }
}
