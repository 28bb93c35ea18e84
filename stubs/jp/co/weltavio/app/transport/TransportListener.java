/*
 * Stand-in for the TransportListener interface of the OBD adapter's library (not available to
 * this build): the callback through which the library reports its events to the app.
 *
 * type 0 status  data: -101 service not installed, -102 version invalid, -103 duplicated,
 *                      -104 launched/initial, anything else OK (the stand-in sends 0)
 * type 1 state   data: 0 disconnected, 1 connecting, 2 connected, 3 disconnecting
 * type 2 flags   data: flag word, bit n-1 = channel n (channels 1 to 32)
 * type 3 error   data: -201 connection, -202 protocol, -203 no response, -204 fatal, -205 state
 * type 4 data    data: 0 = the device has answered
 */
package jp.co.weltavio.app.transport;

public interface TransportListener {
    void onEvent(int type, int data);
}
