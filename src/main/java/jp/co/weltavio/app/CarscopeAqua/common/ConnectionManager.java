/*
 * Keeps the app's single connection to the vehicle device and turns the transport's callbacks into
 * shared state. connect() and reconnect() start a ConnectThread, which configures and opens the
 * transport. The transport then reports back through onEvent: status codes, connection-state
 * changes, flag data, errors and a data-received mark. The state changes start and stop the trip
 * in CarscopeDataManager. StatusNotificationTask polls getConnectionState(), and callers read the
 * error and response marks. initialize(Context) must run before any call that uses the transport,
 * because transport is null until then.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

import android.content.Context;

import jp.co.weltavio.app.transport.Transport;
import jp.co.weltavio.app.transport.TransportListener;

public final class ConnectionManager implements TransportListener {
    private static final ConnectionManager INSTANCE = new ConnectionManager();

    private ConnectThread connectThread = null;
    /**
     * These fields have package access because ConnectThread reads connected and autoConnect and
     * writes errorCode.
     */
    boolean connected = false;
    private int state = 0;
    private int statusCode = -104;
    int errorCode = 0;
    /**
     * Set by reconnect() and cleared when the transport reports state 1. While it is set,
     * getConnectionState() reports 1. When a state 0 event arrives, it makes onEvent call
     * connect() again.
     */
    private boolean reconnectPending = false;
    private boolean gotData = false;
    boolean autoConnect = false;
    private int timeoutCount = 0;
    private int idleCount = 0;
    private int maxWait = 100;

    Transport transport = null;

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Events are split by eventType. Type 0 carries a status code and type 1 a new connection
     * state. Type 2 signals that flags are available, type 3 carries an error code, and type 4
     * with data 0 marks that a response arrived. Unknown types and values are ignored.
     */
    @Override
    public final void onEvent(int eventType, int eventData) {
        switch (eventType) {
            case 0:
                statusCode = eventData;
                break;
            case 1:

                state = eventData;
                switch (state) {
                    // State 0 is handled as disconnected: the trip stops, and the method waits for
                    // the connecting thread to end so that a later connect() creates a fresh one.
                    case 0:
                        CarscopeDataManager.getInstance().stopTrip();
                        if (connectThread != null) {
                            try {
                                connectThread.join();
                                connectThread = null;
                            } catch (InterruptedException ie) {
                                ie.printStackTrace();
                            }
                        }
                        connected = false;

                        FileLogger.writeLog("Disconnected.");

                        // This is the second half of reconnect(): the reconnect was held back
                        // until the transport finished disconnecting.
                        if (reconnectPending) {
                            connect();
                        }
                        break;
                    // Receiving state 1 ends the pending reconnect, so from now on
                    // getConnectionState() reports the transport's own state.
                    case 1:
                        connected = false;
                        reconnectPending = false;
                        break;
                    case 2:
                        connected = true;
                        CarscopeDataManager.getInstance().startTrip();

                        FileLogger.writeLog("Connected.");

                        break;
                    case 3:
                        connected = true;
                        break;
                }
                break;
            // The transport can supply flags either as a single int (when its flags text is empty)
            // or as an array. Location use is turned back on here after connect() turned it off.
            case 2:

                if ("".equals(transport.getFlagsText())) {
                    CarscopeDataManager.getInstance().applyFlagsInt(eventData);
                } else {
                    CarscopeDataManager.getInstance().applyFlagsArray(transport.getFlags());
                }
                CarscopeDataManager.getInstance().setUseLocation(true);
                break;
            // The code is stored whatever its value, but only the five codes below are written to
            // the log.
            case 3:

                errorCode = eventData;
                switch (errorCode) {

                    case -205:
                        FileLogger.writeLog("State error.");
                        break;
                    case -204:
                        FileLogger.writeLog("Fatal error.");
                        break;
                    case -203:
                        FileLogger.writeLog("No response.");
                        break;
                    case -202:
                        FileLogger.writeLog("Protocol error.");
                        break;

                    case -201:
                        FileLogger.writeLog("Connection error.");
                        break;
                }
                break;
            // Only data value 0 sets the response mark. connect() clears the mark again.
            case 4:
                if (eventData == 0) {
                    gotData = true;
                    break;
                }
                break;
        }
    }

    /**
     * The transport is created here with this object as its listener, and all connection fields
     * are reset. Calling this again replaces the transport without disconnecting the old one.
     */
    public final void initialize(Context context) {
        transport = new Transport(context, this);
        connectThread = null;
        connected = false;
        state = 0;
        statusCode = -104;
        errorCode = 0;
        reconnectPending = false;
        gotData = false;
        transport.initialize();
    }

    /**
     * These lookup and write calls go straight to the transport and need initialize(Context) to
     * have run.
     */
    public final int lookupValue(int key) {
        return transport.lookupValue(key);
    }

    public final int lookupValueByName(String key) {
        return transport.lookupValueByName(key);
    }

    public final void writeValues(String key1, String key2, String key3) {
        transport.writeValues(key1, key2, key3);
    }

    public final void writeValue(String key, int value) {
        transport.writeValue(key, value);
    }


    /**
     * While a reconnect is pending this returns 1 (shown as connecting) rather than the
     * transport's last state, so the status does not flash disconnected between the two steps.
     */
    public final int getConnectionState() {
        return reconnectPending ? 1 : state;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final boolean hasResponse() {
        return gotData;
    }

    public final void stopTransport() {
        if (transport != null) {
            transport.stop();
        }
    }

    public final int getStatusCode() {
        return statusCode;
    }

    /**
     * Clears the response and error marks. A thread is started only if none is running. A thread
     * that has ended is replaced by a new one, since a thread cannot be started twice.
     */
    public final void connect() {
        try {
            gotData = false;
            errorCode = 0;
            // Location use stays off from here until the transport reports flags through an event
            // of type 2.
            CarscopeDataManager.getInstance().setUseLocation(false);
            if (connectThread == null || !connectThread.isAlive()) {
                connectThread = new ConnectThread(this);
            }
            if (!connectThread.isAlive()) {
                connectThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the transport is not disconnected, it is told to disconnect, and the reconnect finishes
     * later when onEvent receives state 0.
     */
    public final void reconnect() {
        if (state != 0) {
            connected = false;
            reconnectPending = true;
            transport.disconnect();
            return;
        }
        // Already disconnected: the steps of a state 0 event are done inline before connecting
        // again at once.
        connected = false;
        CarscopeDataManager.getInstance().stopTrip();
        if (connectThread != null) {
            try {
                connectThread.join();
                connectThread = null;
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }
        // As above, reported as connecting until the transport's connecting event arrives.
        reconnectPending = true;
        connect();
    }

    /**
     * Unlike reconnect(), nothing is marked pending, so the state 0 event that follows does not
     * trigger a new connect().
     */
    public final void disconnect() {
        connected = false;
        CarscopeDataManager.getInstance().stopTrip();
        transport.disconnect();
        if (connectThread != null) {
            try {
                connectThread.join();
                connectThread = null;
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }
    }

    public final String getDeviceInfo() { return transport.getDeviceInfo(); }

    /**
     * The connected check makes the trip start only once, even if this is called repeatedly.
     */
    public final void startDataCollection() {
        if (!connected) {
            CarscopeDataManager.getInstance().startTrip();
            connected = true;
        }
    }

    public final String getTransportInfo() { return transport.getTransportInfo(); }


}
