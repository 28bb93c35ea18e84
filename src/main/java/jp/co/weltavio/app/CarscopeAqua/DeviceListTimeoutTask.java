/*
 * Timer task that closes the device-list dialog with result 4097 once more than five minutes (300
 * 000 ms) have passed since lastOperationTime. On earlier runs it does nothing.
 */
package jp.co.weltavio.app.CarscopeAqua;

import java.util.TimerTask;

final class DeviceListTimeoutTask extends TimerTask {
    final CarscopeDeviceListDialog dialog;
    
    DeviceListTimeoutTask(CarscopeDeviceListDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        long now = System.currentTimeMillis();
        if (now - this.dialog.lastOperationTime > 5 * (60 * 1000)) {
            this.dialog.setResult(4097);
            this.dialog.finish();
        }
    }
}
