/*
 * Runs as a TimerTask and keeps the service's status notification in step with
 * ConnectionManager.getConnectionState(). It rebuilds and reposts the notification only when the
 * state differs from the one last shown.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

import java.util.TimerTask;

import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

final class StatusNotificationTask extends TimerTask {
    final CarscopeService service;

    StatusNotificationTask(CarscopeService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        int connectionState = ConnectionManager.getInstance().getConnectionState();
        // service.status holds the last state shown, so when the state has not changed the run
        // posts nothing.
        if (service.status != connectionState) {
            service.status = connectionState;
            String statusText = "";
            switch (service.status) {
                case 0:
                    statusText = service.getString(R.string.DISCONNECTED);
                    break;
                case 1:
                    statusText = service.getString(R.string.CONNECTING);
                    break;
                case 2:
                    int protocolType = AppSettings.getInstance().getProtocolType();
                    // While connected, the text also shows the model code for the saved protocol
                    // type, using the same lookup as ConnectThread's log line.
                    statusText = new StringBuilder(String.valueOf(service.getString(R.string.CONNECTED))).append(" [").append(CarscopeConstants.carModelCodes[CarscopeConstants.validateModeIndex(protocolType)]).append("]").toString();
                    break;
                case 3:
                    statusText = service.getString(R.string.DISCONNECTING);
                    break;
            }
            // States other than 0 to 3 leave statusText empty, so the notification shows no status
            // text.
            service.notification.setLatestEventInfo(service, service.getString(R.string.APP_NAME), statusText, service.pendingIntent);
            // The same id (R.string.APP_NAME) is used every time, so each update replaces the
            // previous notification.
            service.notificationManager.notify(R.string.APP_NAME, service.notification);
        }
    }
}
