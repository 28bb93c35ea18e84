/*
 * Button handler on the device-list dialog that shows the pairing-information text in an alert.
 * The alert's OK button uses BluetoothSettingsListener to open the system Bluetooth settings.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.app.AlertDialog;
import android.view.View;

final class PairingInfoListener implements View.OnClickListener {
    final CarscopeDeviceListDialog dialog;
    
    PairingInfoListener(CarscopeDeviceListDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        new AlertDialog.Builder(dialog)
                .setMessage(R.string.BT_PAIRING_INFORMATION)
                .setPositiveButton(dialog.getResources().getString(android.R.string.ok),
                        new BluetoothSettingsListener(this)).show();
    }
}
