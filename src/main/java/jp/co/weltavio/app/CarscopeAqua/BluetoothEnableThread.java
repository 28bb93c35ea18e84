/*
 * Turns the default Bluetooth adapter on away from the UI thread and waits until it reports
 * enabled and has left the turning-on state, or until 10 seconds have passed. It then dismisses
 * the progress dialog it was given.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;

final class BluetoothEnableThread extends Thread {
    final CarscopeConnectDialog dialog;
    private final ProgressDialog progressDialog;
    
    BluetoothEnableThread(CarscopeConnectDialog dialog,
            ProgressDialog progressDialog) {
        this.dialog = dialog;
        this.progressDialog = progressDialog;
    }
    
    @Override
    public final void run() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothAdapter.enable();
        long now = System.currentTimeMillis();
        // The 10 000 ms bound ends the wait even if the adapter never comes up, so the progress
        // dialog is dismissed either way.
        while ((!bluetoothAdapter.isEnabled() || bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON)
                && (System.currentTimeMillis() - now) <= 10000
                ) {
            // wait for bluetooth to be enabled
        }
        this.progressDialog.dismiss();
    }
}
