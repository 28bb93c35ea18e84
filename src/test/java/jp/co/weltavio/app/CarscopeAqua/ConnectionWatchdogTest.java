/*
 * Starts the app to the tank on the Robolectric phone and follows the connection watchdog's
 * dialogs and the device list. The car's answers come from a temp feed file whose path is put in
 * the carscope.feed system property. Tests rewrite the file before tapping a retry, so the next
 * connection attempt meets the new lines. A dialog is recognised by its activity class, its
 * ExtraKeyConnectDialogType extra and its message text. Phone.close clears the property after each
 * test, and tearDown deletes the file.
 */
package jp.co.weltavio.app.CarscopeAqua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.AquariumFishActivity;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.AquariumScoreActivity;
import jp.co.weltavio.app.CarscopeAqua.common.ConnectionManager;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The realtime screen's connection watchdog, its connect dialogs and the device list, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionWatchdogTest {
    /**
     * The device list row's text, matched exactly by Phone.tap.
     */
    private static final String ADAPTER_ROW = Phone.ADAPTER_NAME + " " + Phone.ADAPTER_ADDRESS;
    private Phone phone;
    private File feed;

    @Before
    public void setUp() throws Exception {
        phone = new Phone(null);
        feed = File.createTempFile("feed", ".txt");
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
        feed.delete();
    }

    private void feed(String lines) throws Exception {
        Files.write(feed.toPath(), lines.getBytes(StandardCharsets.UTF_8));
        // The property is set on each write so the app finds the file; Phone.close clears it.
        System.setProperty("carscope.feed", feed.getPath());
    }

    private void start() {
        phone.startToTheTank();
        // 600 ms lets the start-check screen pass on before the dialogs are awaited.
        phone.run(600);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The connect dialog comes on top with this type and message. */
    private void assertConnectDialog(int type, int message) throws Exception {
        // Waits up to 10 s with drawing; on failure the message names the activity that was on
        // top.
        assertTrue(String.valueOf(phone.top()), phone.until(10000, () -> phone.top() instanceof CarscopeConnectDialog
                && phone.top().getIntent().getIntExtra("ExtraKeyConnectDialogType", 0) == type));
        assertTrue(phone.texts().contains(text(message)));
    }

    @Test
    public void bluetoothOffThenNoDeviceThenTheChosenOneIsSavedAndConnected() throws Exception {
        // Bluetooth off gives dialog type 1; with no device stored, enabling it leads to the
        // device list, and choosing the row stores its address and name and reaches connection
        // state 2.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        start();
        assertConnectDialog(1, R.string.CONNECT_BLUETOOTH_OFF_MESSAGE);
        phone.tap(text(R.string.BLUETOOTH_ENABLE));
        assertTrue(phone.until(10000, () -> phone.top() instanceof CarscopeDeviceListDialog));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        phone.tap(ADAPTER_ROW);
        assertTrue(phone.until(10000, () -> ConnectionManager.getInstance().getConnectionState() == 2
                && phone.top() instanceof AquariumFishActivity));
        assertEquals(Phone.ADAPTER_ADDRESS, AppSettings.getInstance().getDeviceAddress());
        assertEquals(Phone.ADAPTER_NAME, AppSettings.getInstance().getDeviceName());
    }

    @Test
    public void eachErrorOpensItsDialogAndItsButtonsLeadOn() throws Exception {
        // A stored device makes the start connect at once, so error -201 shows dialog type 5.
        AppSettings.getInstance().setDeviceInfo(Phone.ADAPTER_ADDRESS, Phone.ADAPTER_NAME);
        feed("error=-201");
        start();
        assertConnectDialog(5, R.string.CONNECT_DEVICE_ERROR_MESSAGE);

        // The feed changes before the button, so the connection after choosing the device meets
        // -202 and dialog type 6.
        feed("error=-202");
        phone.tap("Button3");
        assertTrue(phone.until(10000, () -> phone.top() instanceof CarscopeDeviceListDialog));
        phone.tap(ADAPTER_ROW);
        phone.run(1200);
        assertConnectDialog(6, R.string.CONNECT_PROTOCOL_ERROR_MESSAGE);

        // The car answers, then stops: the engine is off, whatever the error.
        feed("ch1=30\nerror=-203");
        phone.tap("Button3");
        // A dialog comes up on top of the screen, and BACK does not dismiss it.
        assertTrue(phone.until(10000, () -> phone.dialog() != null));
        phone.key("BACK");
        assertTrue("the car-model chooser stays until OK or Cancel", phone.dialog() != null);
        phone.tap("GT-R");
        phone.tap(text(android.R.string.ok));
        phone.run(1200);
        // Choosing the model and OK stores protocol type 2; then the car answers once and stops,
        // which gives dialog type 3.
        assertEquals(2, AppSettings.getInstance().getProtocolType());
        assertConnectDialog(3, R.string.CONNECT_ENGINE_OFF_MESSAGE);

        // A feed with no channel lines and error 0 leads to dialog type 4 after RECONNECT.
        feed("error=0");
        phone.tap(text(R.string.RECONNECT));
        phone.run(1200);
        assertConnectDialog(4, R.string.CONNECT_DISCONNECTED_MESSAGE);
        phone.tap(text(R.string.SHOW_SCORE));
        assertTrue(phone.until(10000, () -> phone.top() instanceof AquariumScoreActivity));

        // Each step writes its own line to the log in the CarscopeAQUA folder of external storage.
        String log = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
                "CarscopeAQUA/Carscope.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("Connection error.") && log.contains("Protocol error.")
                && log.contains("Connect to " + Phone.ADAPTER_ADDRESS + ". [GT-R]") && log.contains("Disconnected."));
    }

    @Test
    public void aTapOnTheTroubleIconListsTheCodes() throws Exception {
        AppSettings.getInstance().setDeviceInfo(Phone.ADAPTER_ADDRESS, Phone.ADAPTER_NAME);
        // A feed line carrying trouble codes makes the aquarium show the icon.
        feed("ch1=40 trouble=P0101,P0300");
        start();
        assertTrue(phone.until(10000, () -> phone.top() instanceof AquariumFishActivity
                && phone.top().findViewById(R.id.ImageViewTroubleCodex).getVisibility() == View.VISIBLE));
        View icon = phone.top().findViewById(R.id.ImageViewTroubleCodex);
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        // A touch at the icon's centre goes through the activity's touch dispatch, as a finger
        // would.
        phone.touch(at[0] + icon.getWidth() / 2, at[1] + icon.getHeight() / 2);
        // The codes are listed each in 「」 brackets, separated by a space.
        assertTrue(String.valueOf(phone.texts()), String.join(" ", phone.texts()).contains("「P0101」 「P0300」"));
    }

    @Test
    public void noResponseAndOtherErrorsCloseTheScreen() throws Exception {
        // Each row is the feed's error code, the dialog type it gives and its message.
        int[][] cases = {{-203, 7, R.string.CONNECT_NO_RESPONSE_MESSAGE}, {-204, 8, R.string.CONNECT_OTHER_ERROR_MESSAGE}};
        for (int[] c : cases) {
            AppSettings.getInstance().setDeviceInfo(Phone.ADAPTER_ADDRESS, Phone.ADAPTER_NAME);
            feed("error=" + c[0]);
            start();
            assertConnectDialog(c[1], c[2]);
            phone.tap(text(android.R.string.ok));
            // OK finishes every screen, so the phone's stack becomes empty.
            assertTrue("error " + c[0] + " closes the screen", phone.until(10000, phone::quit));
            // A new Phone per case starts a fresh process; the last one is closed by tearDown.
            phone.close();
            phone = new Phone(null);
        }
    }

    @Test
    public void theDeviceListClosesTheScreenOnQuitAndAfterFiveIdleMinutes() throws Exception {
        start();
        // With no device stored, the start leads to the device list; BACK asks to quit and yes
        // closes all screens.
        assertTrue(phone.until(10000, () -> phone.top() instanceof CarscopeDeviceListDialog));
        phone.key("BACK");
        phone.tap(text(android.R.string.yes));
        assertTrue(phone.until(10000, phone::quit));
        phone.close();

        phone = new Phone(null);
        start();
        assertTrue(phone.until(10000, () -> phone.top() instanceof CarscopeDeviceListDialog));
        CarscopeDeviceListDialog list = (CarscopeDeviceListDialog) phone.top();
        // Set to 2 s short of five minutes ago: after 300 ms the list is still open, and within
        // the 10 s wait the five minutes pass and the screens close.
        list.lastOperationTime = System.currentTimeMillis() - 5 * 60 * 1000 + 2000;
        phone.run(300);
        assertTrue("not before five minutes", phone.top() == list);
        assertTrue(phone.until(10000, phone::quit));
    }
}
