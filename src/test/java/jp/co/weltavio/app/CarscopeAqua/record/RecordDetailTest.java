/*
 * Opens CarscopeRecordDetail on a stored drive and steps through its samples with the time
 * buttons. After each step it checks the time shown and the map marker's longitude. Because Drives
 * moves the longitude 100 micro-degrees a second, the marker shows how far into the drive the
 * screen is: 139768125 is 10 s in. The span buttons switch the step between 10 and 30 s. The item
 * chooser picks which value is shown, and Back closes first the chooser, then the screen. A drive
 * id with no data ends the screen with a toast.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.maps.MapView;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.Phone;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.AppInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The record detail: a drive's samples on the map, stepping through time by the chosen span. */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailTest {
    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private Phone phone;

    @Before
    public void setUp() {
        phone = new Phone(sdcard.getRoot());
        // as the start does before any screen
        AppInitializer.getInstance().init();
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    private void open(int id) {
        // Uses the same record id extra as the export screen.
        phone.launch(new Intent(app, CarscopeRecordDetail.class).putExtra(CarscopeDataConversion.EXTRA_RECORD_ID, id));
        // the samples load on their own thread (a slow host takes longer)
        for (int i = 0; i < 50 && phone.dialog() != null; i++) {
            phone.run(100);
        }
        phone.run(100);
    }

    private String text(int id) {
        return String.valueOf(((TextView) phone.top().findViewById(id)).getText());
    }

    /** The time shown and the marker's longitude (micro-degrees, 139767125 at the start, +100 a second). */
    private String at() {
        MapView map = phone.top().findViewById(R.id.MapView);
        // The marker is the map's first overlay.
        LocationOverlay marker = (LocationOverlay) map.getOverlays().get(0);
        return text(R.id.TextViewTime) + " " + marker.point.getLongitudeE6();
    }

    @Test
    public void detailStepsThroughTheDrivesPositions() {
        open(Drives.store(1, new GregorianCalendar(2025, 11, 20, 10, 0, 0).getTimeInMillis(), 120, 2000, 15f));
        assertEquals("2025/12/20 10:00:00 139767125", at());

        phone.tap("+10sec");
        // +10sec moves 10 s: 139767125 + 10 × 100.
        assertEquals("2025/12/20 10:00:10 139768125", at());
        phone.tap("ButtonSpanIncrease");
        assertEquals("-30sec +30sec", text(R.id.ButtonStepBackward) + " " + text(R.id.ButtonStepForward));
        assertEquals("a new span starts on a whole span", "2025/12/20 10:00:00 139767125", at());
        // From 0, +30sec reaches 30 s. Going back to a 10 s span keeps 30, since 30 is a whole
        // number of 10 s spans. -10sec then leaves 20 s, longitude 139769125.
        phone.tap("+30sec");
        phone.tap("ButtonSpanDecrease");
        assertEquals("-10sec", text(R.id.ButtonStepBackward));
        phone.tap("-10sec");
        assertEquals("2025/12/20 10:00:20 139769125", at());

        phone.tap("ButtonItem");
        phone.run(100);
        List<String> texts = phone.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Drive distance", "Speed", "Engine speed")));
        phone.tap("Engine speed");
        // At 20 s the stored engine speed is 2000 + 20 = 2020.
        assertEquals("2020 rpm", text(R.id.TextViewValue));
        phone.tap("ButtonItem");
        phone.run(100);
        // Back closes only the chooser dialog and leaves the screen open.
        phone.key("BACK");
        assertNull(phone.dialog());
        phone.tap("ButtonItem");
        assertNotNull("the chooser opens again after Back", phone.dialog());
        phone.run(100);
        phone.key("BACK");

        // The last Back closes the screen itself.
        phone.key("BACK");
        phone.run(100);
        assertTrue(phone.quit());
    }

    @Test
    public void aDriveWithoutDataClosesWithItsToast() {
        // Id 99 has no stored drive.
        open(99);
        assertTrue(phone.texts().contains("toast: " + app.getString(R.string.NO_DRIVE_DATA)));
        assertTrue(phone.quit());
    }
}
