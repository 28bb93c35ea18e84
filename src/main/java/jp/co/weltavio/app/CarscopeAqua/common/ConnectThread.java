/*
 * Runs one connection attempt off the caller's thread for ConnectionManager, which reads and sets
 * the manager's package-level fields directly. In promotion mode no device is contacted: fixed
 * flag values are applied and data collection starts at once. Otherwise the saved address, name
 * and protocol type from AppSettings configure the shared transport before it connects. The run is
 * skipped if the manager already reports connected.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

final class ConnectThread extends Thread {
    final ConnectionManager manager;

    ConnectThread(ConnectionManager connectionManager) {
        manager = connectionManager;
    }

    @Override
    public final void run() {
        try {
            if (!manager.connected) {
                AppSettings settings = AppSettings.getInstance();
                int i;
                // Both flag slots are set to -1 before being handed to the data manager, and
                // startDataCollection() starts the trip as if a device had connected.
                if (settings.isPromotionEnabled()) {
                    int[] fakeDataArray = new int[2];
                    for (i = 0; i < 2; i++) {
                        fakeDataArray[i] = -1;
                    }
                    CarscopeDataManager.getInstance().applyFlagsArray(fakeDataArray);
                    manager.startDataCollection();
                } else {
                    String deviceAddr = settings.getDeviceAddress();
                    // An empty saved address means no device has been chosen, so run() returns
                    // without connecting.
                    if (deviceAddr.length() > 0) {
                        String deviceName = settings.getDeviceName();
                        // A device whose name contains "FA20" sets i to 1, so the branch below is
                        // skipped and run() returns without connecting.
                        i = deviceName.indexOf("FA20") != -1 ? 1 : 0;
                        if (i == 0) {
                            i = settings.getProtocolType();
                            manager.transport.setProtocolType(i);
                            manager.transport.setAddress(deviceAddr);

                            // The autoConnect flag set on the manager chooses between the
                            // transport's two connect calls. The protocol type and address must be
                            // set first, because both calls use them.
                            if(manager.autoConnect){
                                manager.transport.connectAuto();
                            } else {
                                manager.transport.connect();
                            }
                            // The protocol type goes through validateModeIndex before it indexes
                            // carModelCodes, so the log line is built from an index that method
                            // has checked.
                            FileLogger.writeLog("Connect to " + deviceAddr + ". [" + CarscopeConstants.carModelCodes[CarscopeConstants.validateModeIndex(i)] + "]");

                            return;
                        }
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Setting errorCode here, rather than receiving it through onEvent, means no
            // "Connection error." log line is written for this failure.
            manager.errorCode = -201;
        }
    }
}
