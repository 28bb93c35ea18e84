/*
 * Dismiss handler that finishes the connect dialog with result 4096 when the Bluetooth adapter is
 * on and settled. Otherwise it shows an error alert, and that alert's OK button finishes the
 * connect dialog with the same result.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;

final class BluetoothStateDismissListener implements DialogInterface.OnDismissListener {
    final CarscopeConnectDialog dialog;
    
    BluetoothStateDismissListener(CarscopeConnectDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // An adapter that reports enabled but is still turning on or turning off counts as not
        // ready, so the error alert is shown in that case too.
        if (bluetoothAdapter.isEnabled() && bluetoothAdapter.getState() != BluetoothAdapter.STATE_TURNING_OFF
                && bluetoothAdapter.getState() != BluetoothAdapter.STATE_TURNING_ON) {
            dialog.setResult(4096);
            dialog.finish();
        } else {
            new AlertDialog.Builder(dialog)
                    .setMessage(dialog.getResources().getString(R.string.BLUETOOTH_ENABLE_ERROR))
                    .setCancelable(false)
                    .setPositiveButton(dialog.getResources().getString(android.R.string.yes),
                            new BluetoothStateErrorOkListener(this)).show();
        }
    }
}
