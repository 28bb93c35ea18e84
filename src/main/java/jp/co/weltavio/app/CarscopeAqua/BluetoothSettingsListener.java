/*
 * OK handler for the pairing-information alert. It reaches the device-list dialog through its
 * parent listener and uses it to start an intent with the system Bluetooth settings action.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.content.DialogInterface;
import android.content.Intent;

final class BluetoothSettingsListener implements DialogInterface.OnClickListener {
    final PairingInfoListener parent;
    
    BluetoothSettingsListener(PairingInfoListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent();
        intent.setAction("android.settings.BLUETOOTH_SETTINGS");
        this.parent.dialog.startActivity(intent);
    }
}
