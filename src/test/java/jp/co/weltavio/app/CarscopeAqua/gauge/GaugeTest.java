/*
 * Checks GaugeManager's gauges slot by slot against the calls that CsvExportThread and
 * WarningSettingItemClickListener make. Every exported slot must have a gauge with a name and a
 * value with no comma, since a comma would split a CSV cell. Every warning slot must have a
 * minimum below its maximum. Values come from one SensorData whose channels the test sets. Units
 * and conversions follow the AppSettings unit type. Ranges follow the scale mode at the moment
 * they are read.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import jp.co.weltavio.app.CarscopeAqua.Phone;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gauges, through the one container, as CsvExportThread and WarningSettingItemClickListener call them. */
@RunWith(RobolectricTestRunner.class)
public class GaugeTest {
    /** the slots that CsvExportThread writes */
    private static final int[] CSV = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
            23, 25, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46};
    /** the slots that WarningSettingItemClickListener asks for a range */
    private static final int[] WARNING = {0, 1, 2, 3, 4, 6, 8, 9, 10, 11, 12, 13, 15, 17, 18, 19, 20, 21, 29, 31};

    private Phone phone;

    @Before
    public void setUp() {
        phone = new Phone(null);
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    private static String header(GaugeBase gauge) {
        return gauge.getName() + "(" + gauge.getUnit() + ")";
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void theContainerGivesTheExportAndTheWarningsEverySlot() {
        GaugeManager gauges = new GaugeManager();
        SensorData d = new SensorData();
        // Only some channels are set. The rest keep SensorData's defaults, and every exported slot
        // must still format them without a comma.
        d.setChannel(1, 100);
        d.setChannel(2, 12000);
        d.setChannel(19, 10);
        d.setChannel(21, 95);
        d.setChannel(24, 28400);
        d.setChannel(31, 40);
        d.setChannel(34, 1);
        for (int slot : CSV) {
            GaugeBase gauge = gauges.getGauge(slot);
            assertNotNull("slot " + slot, gauge);
            assertFalse("slot " + slot, gauge.getName().isEmpty());
            assertFalse("slot " + slot, gauge.formatValue(d).contains(","));
        }
        for (int slot : WARNING) {
            // A range with min not below max would give the warning setting nothing to choose
            // from.
            assertTrue("slot " + slot, gauges.getGauge(slot).getMinValue() < gauges.getGauge(slot).getMaxValue());
        }
        assertEquals(text(R.string.SPEED) + "(" + text(R.string.SPEED_UNIT_SI) + ")", header(gauges.getGauge(0)));
        assertEquals("12000", gauges.getGauge(1).formatValue(d));
        assertEquals(text(R.string.EG_OIL_TEMP), gauges.getGauge(20).getName());
        assertEquals("95", gauges.getGauge(20).formatValue(d));
        // 28400 on channel 24 shows as 28.4, so this slot divides by 1000.
        assertEquals("28.4", gauges.getGauge(23).formatValue(d));
        assertEquals("accel 2 reads channel 31", "40", gauges.getGauge(33).formatValue(d));
        // Slot 36 shows ON for the values set here.
        assertEquals("ON", gauges.getGauge(36).formatValue(d));
        // With the default units the speed scale tops out at 160 km/h.
        assertEquals(160f, gauges.getGauge(0).getMaxValue(), 0f);
    }

    @Test
    public void theUnitSwitchConvertsValuesUnitsAndRanges() {
        // Unit type 1 is set before GaugeManager is built. 100 km/h then shows as 62 mph, and a
        // water value of 90 as 194, the Fahrenheit form. The speed range drops to 120.
        AppSettings.getInstance().setUnitType(1);
        GaugeManager gauges = new GaugeManager();
        SensorData d = new SensorData();
        d.setChannel(1, 100);
        d.setChannel(3, 90);
        assertEquals(text(R.string.SPEED) + "(" + text(R.string.SPEED_UNIT_US) + ")", header(gauges.getGauge(0)));
        assertEquals("62", gauges.getGauge(0).formatValue(d));
        assertEquals(120f, gauges.getGauge(0).getMaxValue(), 0f);
        assertEquals(text(R.string.WATER_UNIT_US), gauges.getGauge(2).getUnit());
        assertEquals("194", gauges.getGauge(2).formatValue(d));
    }

    @Test
    public void theMeterScaleSettingMovesTheRanges() {
        GaugeManager gauges = new GaugeManager();
        GaugeBase water = gauges.getGauge(2);
        GaugeBase rev = gauges.getGauge(1);
        // Each row gives, for scale modes 0, 1 and 2, the water minimum and maximum and the
        // engine-speed maximum. The gauges are built once, before the loop, so the ranges must
        // follow the setting each time they are read, not at construction.
        float[][] expected = {{0, 140, 9000}, {80, 140, 12000}, {-20, 120, 9000}};
        for (int mode = 0; mode < 3; mode++) {
            AppSettings.getInstance().setScaleMode(mode);
            assertEquals("mode " + mode, expected[mode][0], water.getMinValue(), 0f);
            assertEquals("mode " + mode, expected[mode][1], water.getMaxValue(), 0f);
            assertEquals("mode " + mode, expected[mode][2], rev.getMaxValue(), 0f);
        }
    }
}
