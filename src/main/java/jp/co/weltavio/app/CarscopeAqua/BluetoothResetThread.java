/*
 * Power-cycles the default Bluetooth adapter by turning it off and waiting for it to be off, then
 * turning it on and waiting for it to be on. It then dismisses the progress dialog it was given.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;

final class BluetoothResetThread extends Thread {
    final CarscopeConnectDialog dialog;
    private final ProgressDialog progressDialog;
    
    BluetoothResetThread(CarscopeConnectDialog dialog,
            ProgressDialog progressDialog) {
        this.dialog = dialog;
        this.progressDialog = progressDialog;
    }
    
    @Override
    public final void run() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothAdapter.disable();
        long now = System.currentTimeMillis();
        // Each wait has its own 10-second limit measured from a fresh timestamp, so the whole
        // reset can take about 20 seconds before the progress dialog is dismissed.
        while ((bluetoothAdapter.isEnabled() || bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF)
                && (System.currentTimeMillis() - now) <= 10000) {
            // wait for bluetooth to be disabled
        }
        // enable is called even if the off-wait ran out, so the adapter is still asked to turn
        // back on.
        bluetoothAdapter.enable();
        now = System.currentTimeMillis();
        while ((bluetoothAdapter.isEnabled() == false || bluetoothAdapter
                .getState() == BluetoothAdapter.STATE_TURNING_ON)
                && (System.currentTimeMillis() - now) <= 10000) {
            // wait for bluetooth to be enabled
        }
        this.progressDialog.dismiss();
    }
}
