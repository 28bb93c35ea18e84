/*
 * Runs the connection and trip pipeline end to end. AppInitializer.init starts ConnectionManager,
 * which takes the car's values from the text file named by the carscope.feed system property.
 * CarscopeDataManager keeps the current and peak samples, the distance and the running trip, and
 * when the connection ends it decides whether to save the trip. Both managers are singletons held
 * in fields, and the tests change their state directly. Each test starts with a new Phone and the
 * adapter address and name set in AppSettings. The save rule checked here is at least 2 km at an
 * average of at least 20 km/h, and demo mode never saves.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.Phone;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Connecting through ConnectionManager, recording a trip in CarscopeDataManager and the rule that saves it. */
@RunWith(RobolectricTestRunner.class)
public class TripRecordingTest {
    private Phone phone;
    private File feed;
    private final CarscopeDataManager data = CarscopeDataManager.getInstance();
    private final ConnectionManager connection = ConnectionManager.getInstance();

    @Before
    public void setUp() throws Exception {
        phone = new Phone(null);
        feed = File.createTempFile("feed", ".txt");
        AppSettings.getInstance().setDeviceInfo(Phone.ADAPTER_ADDRESS, Phone.ADAPTER_NAME);
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
        feed.delete();
    }

    /** Makes the running trip one of this many metres (mm as the data manager counts) over this many ms. */
    private void tripOf(long millimetres, long millis) {
        // The lock is held while both fields change, so code that takes the same lock never sees
        // the new distance with the old start time. For example, tripOf(2000000, 300000) makes a
        // trip of 2 km in 5 minutes, which is 24 km/h.
        synchronized (data) {
            data.distanceMillimetres = millimetres;
            data.trip.setStartTime(System.currentTimeMillis() - millis);
        }
    }

    @Test
    public void aConnectedCarIsRecordedAndSavedOnDisconnect() throws Exception {
        // Builds eleven feed lines. Five have channel 1 at 100, channel 2 at 2000, channel 13 at
        // 2500 and trouble code P0101. Five have 140 and 3000. The last has 90 and 1500.
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            lines.append("ch1=100 ch2=2000 ch13=2500 trouble=P0101\n");
        }
        for (int i = 0; i < 5; i++) {
            lines.append("ch1=140 ch2=3000\n");
        }
        lines.append("ch1=90 ch2=1500\n");
        Files.write(feed.toPath(), lines.toString().getBytes(StandardCharsets.UTF_8));
        // The property stays set in this JVM after the test ends.
        System.setProperty("carscope.feed", feed.getPath());
        // The log interval is set before init so that the stored samples follow the feed, which
        // the count of samples below relies on.
        AppSettings.getInstance().setLogInterval(0);

        AppInitializer.getInstance().init();
        phone.run(1600);
        // These tests read state 2 as connected and 0 as disconnected.
        assertEquals(2, connection.getConnectionState());
        SensorData now = data.getCurrentRecord();
        // The current record is the last feed line (90, 1500). peakRecord keeps the highest value
        // seen on each channel (140, 3000).
        assertEquals(90, now.getChannel1());
        assertEquals(1500, now.getChannel2());
        assertEquals(140, data.peakRecord.getChannel1());
        assertEquals(3000, data.peakRecord.getChannel2());
        // Distance builds up from speed over time, so the exact amount depends on timing. The test
        // only requires more than 20000 mm.
        assertTrue("distance follows the speed: " + data.distanceMillimetres, data.distanceMillimetres > 20000);
        assertEquals("P0101", data.getTroubleCodes());

        // Adds 2 km and moves the start back one minute. The trip then meets the save rule with
        // room to spare: over 2 km at over 120 km/h.
        tripOf(data.distanceMillimetres + 2000000, 60000);
        // The id is taken before disconnecting. disconnect saves the trip at once, so
        // getLastSavedId already matches before any more run time.
        int id = data.trip.getId();
        connection.disconnect();
        assertEquals(id, data.getLastSavedId());
        // The state reaches 0 only after more run time, so it changes after the save.
        phone.run(200);
        assertEquals(0, connection.getConnectionState());

        DriveRecord saved = data.loadRecord(id);
        // The distance is saved in metres, so the 2000000 mm added shows as at least 2000.
        assertTrue(saved.getEndTime() > 0 && saved.getDistance() >= 2000);
        // The saved max speed is the peak of channel 1. The supported flags follow which channels
        // the feed carried, and the feed sent no water channel.
        assertEquals(140, saved.getMaxSpeed());
        assertEquals("P0101", saved.getTroubleCode());
        assertEquals("speed rev water injector", "true true false true", saved.isSpeedSupported() + " " + saved.isRevSupported() + " " + saved.isWaterSupported() + " " + saved.isInjectorSupported());
        assertNotNull(data.loadSummary(id));
        List samples = data.loadPages(id);
        // Every sample must carry the trip id and one of the feed's three speeds, so no sample
        // comes from outside this trip.
        assertTrue("samples every 100 ms: " + samples.size(), samples.size() >= 10);
        for (Object sample : samples) {
            SensorData s = (SensorData) sample;
            assertEquals(id, s.getHistoryId());
            assertTrue(s.getSpeed() == 100 || s.getSpeed() == 140 || s.getSpeed() == 90);
        }

        // The app's own log is read from external storage. It must hold the connect line with the
        // adapter address and the model name, then Connected. and Disconnected.
        String log = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
                "CarscopeAQUA/Carscope.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("Connect to " + Phone.ADAPTER_ADDRESS + ". [TOYOTA1]")
                && log.contains("Connected.") && log.contains("Disconnected."));
    }

    @Test
    public void aConnectAfterAnAttemptWithNoAdapterConnects() {
        // An empty address makes the first attempt find no adapter. The test checks that a later
        // connect, with the address set, still succeeds.
        AppSettings.getInstance().setDeviceInfo("", "");
        AppInitializer.getInstance().init();
        phone.run(400);
        AppSettings.getInstance().setDeviceInfo(Phone.ADAPTER_ADDRESS, Phone.ADAPTER_NAME);
        connection.connect();
        phone.run(400);
        assertEquals(2, connection.getConnectionState());
    }

    @Test
    public void theGpsIsFollowedWhileATripRunsAndAgainOnTheNext() {
        AppInitializer.getInstance().init();
        phone.run(1200);
        // A start latitude other than 0 shows that a GPS fix reached the trip.
        assertTrue(data.trip.getStartLatitude() != 0);
        connection.disconnect();
        // Clearing lastLocation after the disconnect shows whether fixes keep arriving. null after
        // the run means location updates stopped with the trip.
        data.lastLocation = null;
        phone.run(1200);
        assertNull("no fix after the trip", data.lastLocation);
        // reconnect must start location updates again for the new trip.
        connection.reconnect();
        phone.run(1200);
        assertTrue("the next trip has its fixes", data.trip.getStartLatitude() != 0);
    }

    @Test
    public void onlyTripsOfTwoKilometresAtTwentyKilometresAnHourAreSaved() {
        AppInitializer.getInstance().init();
        phone.run(400);
        // Each reconnect ends the running trip, which applies the save rule. getLastSavedId must
        // be back to -1 after a trip that is not saved, even after an earlier case saved one, so
        // it is reset for each trip.
        long[][] cases = {
            // millimetres, ms, saved
            {2000000, 300000, 1}, // 2 km at 24 km/h
            {1999000, 60000, 0}, // 1.999 km
            {5000000, 1000000, 0}, // 18 km/h
        };
        for (long[] c : cases) {
            tripOf(c[0], c[1]);
            connection.reconnect();
            phone.run(400);
            assertEquals(c[0] + " mm in " + c[1] + " ms", c[2] == 1, data.getLastSavedId() != -1);
        }
        // Only the first case's trip is among the completed drives.
        assertEquals(1, data.loadCompletedDrives().size());
    }

    @Test
    public void demoModeSimulatesACarAndSavesNothing() {
        // Promotion mode is set before init. The app then connects no adapter but still fills
        // channel 2 with simulated values.
        AppSettings.getInstance().setPromotionMode(true);
        AppInitializer.getInstance().init();
        phone.run(600);
        assertEquals("no adapter in demo mode", 0, connection.getConnectionState());
        assertTrue(data.getCurrentRecord().getChannel2() > 0);

        // 5000000 mm in 300000 ms is 5 km at 60 km/h, well inside the rule, yet nothing is saved.
        // In this state loadCompletedDrives gives null, not an empty list.
        tripOf(5000000, 300000);
        connection.reconnect();
        phone.run(300);
        assertEquals(-1, data.getLastSavedId());
        assertNull(data.loadCompletedDrives());
    }
}
