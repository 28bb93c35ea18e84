/*
 * Exercises the driving meter singleton the way the app feeds it. Each sample writes speed and rpm
 * into one shared SensorData that is installed by reflection as the data manager's current record,
 * then runs a single SamplingTask against the meter. Tests rewind meter.stateTime to fake elapsed
 * seconds instead of waiting. For scores and trip totals they set the meter's counters directly
 * before calling updateScores or stopping a trip. setUp and tearDown must pair: tearDown stops the
 * meter, clears the record and closes the Phone, which replaces the DriveMeter singleton before
 * the next test.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import jp.co.weltavio.app.CarscopeAqua.Phone;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The eco scoring: SamplingTask's judging of each sample, DriveMeter's scores and the totals kept per trip. */
@RunWith(RobolectricTestRunner.class)
public class DriveMeterTest {
    /**
     * The one record every sample mutates; since it stays installed as the current record,
     * setChannel changes reach the next SamplingTask without installing it again.
     */
    private final SensorData car = new SensorData();
    private Phone phone;
    private DriveMeter meter;

    @Before
    public void setUp() throws Exception {
        // The Phone must exist before the meter is used, because its close is what replaces the
        // meter singleton after the test.
        phone = new Phone(null);
        meter = DriveMeter.getInstance();
        meter.setContext(RuntimeEnvironment.getApplication());
        currentRecord(car);
    }

    @After
    public void tearDown() throws Exception {
        meter.stop();
        currentRecord(null);
        phone.close();
    }

    /** The sample the data manager holds, as its trip threads keep it. */
    private static void currentRecord(SensorData record) throws Exception {
        // currentRecord is private, so it is set by reflection; tearDown passes null so no stale
        // record outlives the test.
        Field field = CarscopeDataManager.class.getDeclaredField("currentRecord");
        field.setAccessible(true);
        field.set(CarscopeDataManager.getInstance(), record);
    }

    /** One sample, as the meter's timer takes them every 100 ms. */
    private void sample(int speed, int rpm) {
        car.setChannel(1, speed);
        car.setChannel(2, rpm);
        // Runs one tick synchronously on the test thread, so the test fully controls the order of
        // samples and the time between them.
        new SamplingTask(meter).run();
    }

    @Test
    public void aGentleStartReachesFifteenOnlyAfterFourSeconds() {
        sample(0, 800);
        sample(5, 1500);
        // Subtracting 4001 ms makes the current state look as if it began just over four seconds
        // ago, so the following samples are judged past the four-second mark without sleeping.
        meter.stateTime -= 4001;
        sample(10, 1500);
        sample(15, 1500);
        assertEquals(1, meter.getStartCount());
        assertEquals(1, meter.getTotalEvents());
        // takeLastEvent hands back the last event code and resets it, as the second call returning
        // 0 shows; a gentle start reports 1 and a hard start 2.
        assertEquals(1, meter.takeLastEvent());
        assertEquals("read once", 0, meter.takeLastEvent());

        sample(0, 800);
        sample(5, 1500);
        // Rewinding just past ten seconds: reaching 15 km/h that late is judged as no start at
        // all, so the total stays at 1.
        meter.stateTime -= 10001;
        sample(10, 1500);
        sample(10, 1500);
        sample(15, 1500);
        assertEquals("15 km/h after 10 s is no start at all", 1, meter.getTotalEvents());
    }

    @Test
    public void aHardStartPassesTwentyWithinFourSecondsOrThirtyInUraMode() {
        sample(0, 800);
        sample(5, 2000);
        // From 5 to 25 km/h with no rewind, so twenty is passed within four seconds: event 2, and
        // startCount stays 0.
        sample(25, 3000);
        assertEquals(0, meter.getStartCount());
        assertEquals(1, meter.getTotalEvents());
        assertEquals(2, meter.takeLastEvent());

        // With the boost on, 25 km/h no longer counts and the same start only becomes an event at
        // 31, taking the total from 1 to 2.
        meter.setSensitivityBoost(true);
        sample(0, 800);
        sample(5, 2000);
        sample(25, 3000);
        assertEquals(1, meter.getTotalEvents());
        sample(31, 3000);
        assertEquals(2, meter.getTotalEvents());
    }

    @Test
    public void idlingIsStandingWithTheEngineRunningAndIsLeftOutOfTheDrivingTime() {
        sample(0, 800);
        assertTrue(meter.isIdling());
        // Four samples at 40 km/h; as the message says, only the third and fourth add 100 ms each,
        // giving 200.
        for (int i = 0; i < 4; i++) {
            sample(40, 2000);
        }
        assertFalse(meter.isIdling());
        assertEquals("100 ms a sample from the third on", 200, meter.getNonIdleAccelTime());
        // Three standing samples bring idling back, and the 200 ms stays unchanged because idle
        // time is not added.
        sample(0, 800);
        sample(0, 800);
        sample(0, 800);
        assertTrue(meter.isIdling());
        assertEquals(200, meter.getNonIdleAccelTime());
    }

    @Test
    public void theScoreSumsFiveItemsOfUpToTwentyAsTheScoreScreenCountsThem() {
        // The first item scales fuel against the target, so 7.5 of 10 gives 15, and 14 over a
        // target of 10 is capped at the full 20; with every count 0 the other four items give 0.
        assertArrayEquals(new float[] {15, 15, 10, 10, 20},
                DriveMeter.calcDetailScores(7.5f, 10f, 3, 4, 4, 8, 30000, 100000, 900, 1000), 0);
        assertArrayEquals("over the target counts full, nothing counted gives 0", new float[] {20, 0, 0, 0, 0},
                DriveMeter.calcDetailScores(14f, 10f, 0, 0, 0, 0, 0, 0, 0, 0), 0);

        // These fields feed updateScores; the assertion below shows they reach the scoring as 3
        // starts of 3+1 and 4 steady of 4+4, matching the 3, 4, 4, 8 in the call.
        meter.startCount = 3;
        meter.driveCount = 1;
        meter.steadyCount = 4;
        meter.jerkyCount = 4;
        meter.accelOffTime = 30000;
        meter.totalTime = 100000;
        meter.nonIdleAccelTime = 900;
        meter.nonIdleTime = 1000;
        meter.updateScores();
        float sum = 0;
        // Fuel level and target are read as they stand now, so the comparison holds whatever they
        // are; the float sum is truncated by the int cast just as getScoreSum's value is.
        for (float score : DriveMeter.calcDetailScores(DriveMeter.getFuelLevel(), AppSettings.getInstance().getFuelTarget(),
                3, 4, 4, 8, 30000, 100000, 900, 1000)) {
            sum += score;
        }
        assertEquals((int) sum, meter.getScoreSum());
        assertTrue(meter.getScoreSum() >= 55);
    }

    @Test
    public void eachTripsTotalsAreAddedToTheStoredOnesWhenItEnds() throws Exception {
        car.setChannel(2, 800);
        car.setDistance(1200);
        meter.start();
        meter.startCount = 2;
        meter.driveCount = 1;
        meter.steadyCount = 6;
        meter.nonIdleTime = 5000;
        // 150 ms lets the meter's 100 ms timer tick at least once while the trip runs.
        Thread.sleep(150);
        meter.stop();
        car.setDistance(800);
        meter.start();
        meter.startCount = 1;
        Thread.sleep(150);
        meter.stop();
        // Each stop adds the trip to the stored totals: distance 1200 + 800 = 2000, gentle starts
        // 2 + 1 = 3, all starts 3 from the first trip plus 1 from the second = 4, steady drives 6,
        // non-idle time 5000.
        assertEquals(2000, meter.getStoredDistance());
        assertEquals(3, meter.getStoredFunwariStart());
        assertEquals(4, meter.getStoredMeasureFunwariStart());
        assertEquals(6, meter.getStoredFunwariDrive());
        assertEquals(5000, meter.getStoredMeasureNonIdlingTime());
    }
}
