/*
 * Runs the aquarium's history list end to end on the Robolectric phone, with a TemporaryFolder as
 * the SD card. Drives are stored through Drives.store. The list is then reached either by starting
 * the app to the tank and picking HISTORY from its menu, or by launching it directly. Assertions
 * read the texts the top window shows, or the list's monthGroups. Because layout and exports take
 * several looper turns, checks poll through phone.run. CSV exports land in the folder's Carscope
 * directory.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.AquariumFishActivity;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.AquariumScoreActivity;
import jp.co.weltavio.app.CarscopeAqua.Phone;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.record.CarscopeDataConversion;
import jp.co.weltavio.app.CarscopeAqua.record.CarscopeRecordDetail;
import jp.co.weltavio.app.CarscopeAqua.record.Drives;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The record list from the aquarium's HISTORY: the calendar, the totals, a drive's choices, promotion mode. */
@RunWith(RobolectricTestRunner.class)
public class AquariumRecordListTest {
    /**
     * A fresh folder for each test, so the exported CSV files are counted from zero.
     */
    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private Phone phone;

    @Before
    public void setUp() {
        // Passing the folder points external storage at it for this Phone.
        phone = new Phone(sdcard.getRoot());
        // the adapter was chosen on an earlier day
        AppSettings.getInstance().setDeviceInfo(Phone.ADAPTER_ADDRESS, Phone.ADAPTER_NAME);
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    private static long at(int year, int month, int day, int hour, int minute) {
        // GregorianCalendar counts months from 0, hence month - 1; the time is in the local zone.
        return new GregorianCalendar(year, month - 1, day, hour, minute).getTimeInMillis();
    }

    /** The start past its notices (shown on an earlier day, the tank chosen), then the aquarium's HISTORY. */
    private Activity history() throws Exception {
        phone.startToTheTank();
        // Up to 30 s, since the start passes through the start-check screen before the aquarium
        // comes up.
        phone.until(30000, () -> phone.top() instanceof AquariumFishActivity);
        phone.menu(app.getString(R.string.HISTORY));
        phone.run(300);
        return phone.top();
    }

    private AquariumRecordList list() {
        // Skips the start and the menu, for tests that need only the list itself.
        phone.launch(new Intent(app, AquariumRecordList.class));
        phone.run(100);
        return (AquariumRecordList) phone.top();
    }

    /** Asserts that the top window shows all of these within 5 s (a slow host lays out late); gives its texts. */
    private List<String> shows(String... wanted) {
        List<String> texts = phone.texts();
        // Up to 50 polls of 100 ms each is the 5 s; texts() reports each toast only once, so a
        // toast counts only in the poll that first sees it.
        for (int i = 0; i < 50 && !texts.containsAll(Arrays.asList(wanted)); i++) {
            phone.run(100);
            texts = phone.texts();
        }
        // On failure the message lists everything that was shown.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(wanted)));
        return texts;
    }

    private String text(int id) {
        return String.valueOf(((TextView) phone.top().findViewById(id)).getText());
    }

    private int csvFiles() {
        // Counts only .csv names in the Carscope directory on the SD card.
        return new File(sdcard.getRoot(), "Carscope").list((dir, name) -> name.endsWith(".csv")).length;
    }

    @Test
    public void historyShowsTheDrivesInBothTabs() throws Exception {
        // The arguments are the integration number, start time, duration in seconds, distance in
        // metres and fuel economy in km/l; 1800 s and 25500 m show as 30 minutes and 25.5 km.
        Drives.store(1, at(2025, 12, 5, 9, 0), 300, 3000, 12f);
        Drives.store(1, at(2025, 12, 20, 10, 0), 600, 8000, 16f);
        Drives.store(1, at(2025, 12, 20, 14, 30), 1800, 25500, 20f);

        assertTrue(history() instanceof AquariumRecordList);
        // The month tab opens on the latest day with drives and numbers its drives newest first,
        // so 14:30 is 1 and 10:00 is 2.
        shows("2025/12", "1. 14:30 - 15:00", "30 minutes", "25.5 km", "20.0 km/l", "2. 10:00 - 10:10", "10 minutes",
                "8.0 km", "16.0 km/l");
        // Tapping a day number on the calendar lists only that day's drive.
        phone.tap("5");
        assertFalse(shows("1. 09:00 - 09:05").contains("2. 10:00 - 10:10"));
        phone.tap(app.getString(R.string.INTEGRATION_HISTORY));
        // Integrated totals: 300 + 600 + 1800 s = 45 minutes and 36.5 km; the average is distance
        // over fuel used, 36.5 / (3/12 + 8/16 + 25.5/20) = 36.5 / 2.025 ≈ 18.0, not the plain mean
        // of 16.
        shows("2025/12/05 - 2025/12/20", "45 minutes", "36.5 km", "18.0 km/l", "3. 2025/12/05 09:00 - 09:05");
    }

    @Test
    public void aDriveInEitherTabOffersItsDataAndItsExport() throws Exception {
        int id = Drives.store(1, at(2025, 12, 20, 10, 0), 60, 2000, 16f);
        history();
        shows("1. 10:00 - 10:01");
        phone.tap("1. 10:00 - 10:01");
        // A tap on the row offers the choices; SHOW_DATA opens the record detail with the drive's
        // id as EXTRA_RECORD_ID.
        phone.tap(app.getString(R.string.SHOW_DATA));
        phone.run(300);
        assertTrue("the record detail alone", phone.top() instanceof CarscopeRecordDetail);
        assertEquals(id, phone.top().getIntent().getIntExtra(CarscopeDataConversion.EXTRA_RECORD_ID, -1));
        phone.key("BACK");
        phone.run(100);
        assertTrue(phone.top() instanceof AquariumRecordList);

        phone.tap(app.getString(R.string.INTEGRATION_HISTORY));
        shows("1. 2025/12/20 10:00 - 10:01");
        phone.tap("1. 2025/12/20 10:00 - 10:01");
        // Converting from the integrated tab leaves a screen on top whose intent carries the same
        // drive id.
        phone.tap(app.getString(R.string.CONVERT));
        shows(app.getString(R.string.HISTORY_CONVERTED));
        assertEquals(id, phone.top().getIntent().getIntExtra(CarscopeDataConversion.EXTRA_RECORD_ID, -1));
    }

    @Test
    public void convertAllExportsEveryDriveOnceConfirmed() throws Exception {
        Drives.store(1, at(2025, 12, 5, 9, 0), 60, 2000, 12f);
        Drives.store(1, at(2025, 12, 20, 10, 0), 60, 2000, 16f);
        history();
        phone.menu(app.getString(R.string.CONVERT_ALL));
        shows(app.getString(R.string.ALL_HISTORY_CONVERT_CONFIRM));
        // Answering no returns to the list and writes nothing.
        phone.tap(app.getString(android.R.string.no));
        phone.run(300);
        assertTrue(phone.top() instanceof AquariumRecordList);
        assertEquals(0, csvFiles());

        phone.menu(app.getString(R.string.CONVERT_ALL));
        phone.tap(app.getString(android.R.string.yes));
        shows(app.getString(R.string.HISTORY_CONVERTED));
        // One CSV per stored drive.
        assertEquals(2, csvFiles());
        phone.tap(app.getString(android.R.string.ok));
        phone.run(100);
        assertTrue(phone.top() instanceof AquariumRecordList);
    }

    @Test
    public void monthNavigationStopsAtTheRangeEnds() {
        Drives.store(1, at(2025, 12, 10, 9, 0), 60, 2000, 12f);
        // The stored months are two apart with an empty one between; the list opens on the latest
        // month with forward hidden, and the earliest month hides backward.
        Drives.store(1, at(2026, 2, 10, 9, 0), 60, 2000, 12f);
        list();
        View prev = phone.top().findViewById(R.id.ImageButtonBackward);
        View next = phone.top().findViewById(R.id.ImageButtonForward);
        assertEquals("2026/02", text(R.id.TextViewMonth));
        assertEquals(View.INVISIBLE, next.getVisibility());
        // Phone.tap resolves the id name first, then the text.
        phone.tap("ImageButtonBackward");
        assertEquals("2026/01", text(R.id.TextViewMonth));
        assertTrue(prev.isShown() && next.isShown());
        phone.tap("ImageButtonBackward");
        assertEquals("2025/12", text(R.id.TextViewMonth));
        assertEquals(View.INVISIBLE, prev.getVisibility());
        phone.tap("ImageButtonForward");
        assertEquals("2026/01", text(R.id.TextViewMonth));
    }

    @Test
    public void aListOpenedTwiceKeepsItsCalendarWhenTheFirstCloses() {
        Drives.store(1, at(2025, 12, 10, 9, 0), 60, 2000, 12f);
        Drives.store(1, at(2026, 2, 10, 9, 0), 60, 2000, 12f);
        // Two lists are open; finishing the first must leave the second's calendar working, so
        // stepping back shows the middle month laid out down to its 31st day.
        AquariumRecordList first = list();
        list();
        first.finish();
        phone.run(100);
        phone.tap("ImageButtonBackward");
        assertEquals("2026/01", text(R.id.TextViewMonth));
        assertTrue(phone.texts().contains("31"));
    }

    @Test
    public void drivesGroupByRunsOfTheirIntegrationNumber() {
        Drives.store(1, at(2025, 12, 1, 9, 0), 600, 5000, 10f);
        Drives.store(1, at(2025, 12, 3, 9, 0), 1200, 9000, 15f);
        Drives.store(2, at(2025, 12, 5, 9, 0), 60, 2000, 12f);
        Drives.store(1, at(2025, 12, 7, 9, 0), 60, 2000, 12f);
        AquariumRecordList list = list();
        // Groups are runs of consecutive drives with the same integration number: 1, 1, 2, 1 gives
        // three groups, listed newest first.
        assertEquals("the same number apart makes two groups", 3, list.monthGroups.size());
        MonthGroup last = (MonthGroup) list.monthGroups.get(2);
        assertEquals(2, last.entries.size());
        // The oldest group holds the first two drives: 5 + 9 = 14.0 km, 600 + 1200 s = 30 minutes,
        // and 14 / (5/10 + 9/15) = 14 / 1.1 ≈ 12.7 km/l.
        assertEquals(Arrays.asList("2025/12/01 - 2025/12/03", "14.0", "12.7", "30 minutes"),
                Arrays.asList(last.dateRange, last.distance, last.average, last.duration));
        // Only the newest group starts expanded.
        assertTrue(((MonthGroup) list.monthGroups.get(0)).expanded && !((MonthGroup) list.monthGroups.get(1)).expanded);
    }

    @Test
    public void promotionModePlaysTheFirstDriveThenCloses() throws Exception {
        int id = Drives.store(1, at(2025, 12, 20, 10, 0), 60, 2000, 16f);
        AppSettings.getInstance().setPromotionMode(true);
        history();
        // Nothing is tapped; the test waits 10.2 s for the list to open the score screen by
        // itself, and after BACK the same again for the return to the aquarium.
        phone.run(10200);
        assertTrue(phone.top() instanceof AquariumScoreActivity);
        assertEquals(id, phone.top().getIntent().getIntExtra("extra_fish_history_id", -1));
        phone.key("BACK");
        phone.run(10200);
        assertTrue(phone.top() instanceof AquariumFishActivity);
    }
}
