/*
 * Checks the car chart that the start opens with promotion mode on, and the parts change dialog
 * that its rows open. Rows are tapped by their text, and status reads the text listed just after a
 * row's name. record opens a row, sets PartsChangeValue and presses Save or Close. It asserts that
 * the dialog opened and that the chart came back, and the results are then read from the screen
 * and from AppSettings.
 */
package jp.co.weltavio.app.CarscopeAqua.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.CarscopeStartCheck;
import jp.co.weltavio.app.CarscopeAqua.Phone;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.AquariumFishActivity;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The car chart as the start opens it, and the parts change dialog that its rows open. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {
    private Phone phone;

    @Before
    public void setUp() {
        phone = new Phone(null);
        // The promotion mode skips the checks, which StartCheckTest walks.
        AppSettings.getInstance().setPromotionMode(true);
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private void start() {
        phone.launch(new Intent(RuntimeEnvironment.getApplication(), CarscopeStartCheck.class));
        phone.touch(10, 10);
        phone.run(300);
        // Every test begins from this check, so a chart missing after the start fails before any
        // row is touched.
        assertTrue(phone.top() instanceof CarscopeCarChart);
    }

    /** The status shown beside a row's name. */
    private String status(String name) {
        List<String> texts = phone.texts();
        // A missing name gives index -1, so the first text is returned instead of a failure; a
        // name shown twice uses its first place.
        return texts.get(texts.indexOf(name) + 1);
    }

    /** Opens a row's dialog, types the value and presses a button. */
    private void record(String row, String value, String button) {
        phone.tap(row);
        phone.run(100);
        assertTrue(phone.top() instanceof CarscopePartsChangeDialog);
        ((EditText) phone.top().findViewById(R.id.PartsChangeValue)).setText(value);
        phone.tap(button);
        phone.run(100);
        assertTrue(phone.top() instanceof CarscopeCarChart);
    }

    @Test
    public void theStartShowsEveryItemWhetherDueAndLeavingGoesToTheAquarium() {
        Calendar thirteenMonthsAgo = Calendar.getInstance();
        thirteenMonthsAgo.add(Calendar.MONTH, -13);
        // Thirteen months back is past the oil's 12 and within the filter's 24, so the two rows
        // must show different endings.
        AppSettings.getInstance().setEngineOilChangeDate(thirteenMonthsAgo.getTimeInMillis());
        AppSettings.getInstance().setOilFilterChangeDate(thirteenMonthsAgo.getTimeInMillis());
        start();
        List<String> texts = phone.texts();
        for (int name : CarscopeConstants.maintenanceItemNames) {
            // Each name is searched in the joined list, so it may sit inside a longer text.
            assertTrue(text(name), texts.toString().contains(text(name)));
        }
        assertTrue(texts.contains(text(R.string.CAR_INSPECTION)));
        // Only whole texts equal to the no-record string are counted, and there must be exactly
        // 10.
        assertEquals(10, texts.stream().filter(text(R.string.CHART_NO_RECORD)::equals).count());
        assertTrue("oil after 12 months", status(text(R.string.ENGINE_OIL_CHANGE)).endsWith(text(R.string.CHART_DUE)));
        assertTrue("filter before 24 months",
                status(text(R.string.OIL_FILTER_CHANGE)).endsWith(text(R.string.CHART_NOT_DUE)));
        phone.key("BACK");
        // BACK on the chart must lead to AquariumFishActivity.
        phone.run(300);
        assertTrue(phone.top() instanceof AquariumFishActivity);
    }

    @Test
    public void aChangeSavedInTheDialogShowsOnTheChart() {
        start();
        // The expected date uses the app's own DATE_FORMAT string, so it matches whatever that
        // resource holds.
        String today = new SimpleDateFormat(text(R.string.DATE_FORMAT)).format(new Date());
        record(text(R.string.ENGINE_OIL_CHANGE), "45000", "PartsChangeSave");
        // The expected status is date, two spaces, 45000, a space, the unit, two spaces, then the
        // not-due text.
        assertEquals(today + "  45000 " + text(R.string.DISTANCE_UNIT_SI) + "  " + text(R.string.CHART_NOT_DUE),
                status(text(R.string.ENGINE_OIL_CHANGE)));
        // The rear tyre row is named as the tyre check text plus the rear text in brackets.
        String rearAir = text(R.string.TIRE_CHECK) + " (" + text(R.string.CHART_REAR) + ")";
        record(rearAir, "240", "PartsChangeSave");
        assertEquals(240, AppSettings.getInstance().getRearTireAirPressure());
        // -1 means no change date, so saving a pressure must not count as a tyre change.
        assertEquals("an air check is no tyre change", -1L, AppSettings.getInstance().getRearTireChangeDate());
        assertTrue(status(rearAir).startsWith(today + "  240 "));
        // Close throws away the typed 999: the distance stays -1 and the row still shows no
        // record.
        record(text(R.string.BATTERY_CHANGE), "999", "PartsChangeClose");
        assertEquals(-1, AppSettings.getInstance().getBatteryChangeDistance());
        assertEquals(text(R.string.CHART_NO_RECORD), status(text(R.string.BATTERY_CHANGE)));
    }
}
