/*
 * Launches CarscopeDataConversion with a drive id, or -1 for all drives, and waits for the export
 * thread's result dialog. It then checks the dialog's message, the history text and the CSV files
 * written under Carscope in the temporary folder given to Phone. Drives are stored with
 * Drives.store after AppInitializer.init has run. Each CSV is read as Shift_JIS: one header line,
 * then one row for each stored sample.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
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

/** The CSV export screen: one drive or all drives, its files and its result dialog. */
@RunWith(RobolectricTestRunner.class)
public class CsvExportTest {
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

    /** Exports the drive (-1: all) and gives the result dialog's message. */
    private String export(int id) {
        // The loop waits up to 50 steps of 100 ms until a dialog other than the ProgressDialog is
        // up. Then one more step runs before the message view is read.
        phone.launch(new Intent(app, CarscopeDataConversion.class).putExtra(CarscopeDataConversion.EXTRA_RECORD_ID, id));
        // the thread's result dialog (a slow host takes longer)
        for (int i = 0; i < 50 && (phone.dialog() == null || phone.dialog() instanceof ProgressDialog); i++) {
            phone.run(100);
        }
        phone.run(100);
        return String.valueOf(((TextView) phone.dialog().findViewById(android.R.id.message)).getText());
    }

    private File[] csvFiles() {
        // listFiles gives null when the folder is missing, and Arrays.sort would then throw. So
        // the folder must exist even when the export writes no file.
        File[] files = new File(sdcard.getRoot(), "Carscope").listFiles((dir, name) -> name.endsWith(".csv"));
        // Sorting by name puts the files in order of their start time stamps.
        Arrays.sort(files);
        return files;
    }

    @Test
    public void oneDriveGivesTheHeaderAndARowASample() throws Exception {
        // GregorianCalendar counts months from 0, so 11 is the twelfth month.
        long start = new GregorianCalendar(2025, 11, 20, 10, 0, 0).getTimeInMillis();
        int id = Drives.store(1, start, 20, 400, 15f);
        // A second drive an hour later must not end up in the first drive's file.
        Drives.store(1, start + 3600000, 20, 400, 15f);

        assertEquals(app.getString(R.string.CONVERTED), export(id));
        assertTrue(phone.texts().contains(app.getString(R.string.HISTORY_CONVERTED)));
        File[] files = csvFiles();
        assertEquals(1, files.length);
        // The name is Carscope, then the start and end as yyyyMMddHHmmss, then .csv. The end is 20
        // s after the start.
        assertEquals("Carscope20251220100000-20251220100020.csv", files[0].getName());
        List<String> lines = Files.readAllLines(files[0].toPath(), Charset.forName("Shift_JIS"));
        // One header line plus 21 rows, because Drives stores samples at seconds 0 to 20
        // inclusive.
        assertEquals(1 + 21, lines.size());
        String[] header = lines.get(0).split(",", -1);
        assertEquals("Date,Latitude,Longitude,Drive distance(km),Speed(km/h),Engine speed(rpm)",
                String.join(",", Arrays.copyOf(header, 6)));
        // Row 11 is the sample at 10 s. Longitude goes from 139.767125 to 139.768125 at 0.0001
        // degree a second. Distance is 400 m × 10 / 20 = 200 m, shown as 0.2 km. Speed is 60, and
        // engine speed is 2000 + 10.
        String[] row = lines.get(1 + 10).split(",", -1);
        // The -1 split limit keeps trailing empty cells, so every row must have as many cells as
        // the header.
        assertEquals("a cell a column", header.length, row.length);
        assertEquals("2025/12/20 10:00:10.000,35.681236,139.768125,0.2,60,2010,",
                String.join(",", Arrays.copyOf(row, 7)));
    }

    @Test
    public void allDrivesWithNoneStoredEndsWithItsResult() {
        // With no drives stored, exporting all still ends with CONVERTED and writes no file.
        assertEquals(app.getString(R.string.CONVERTED), export(-1));
        assertEquals(0, csvFiles().length);
        // Back on the result dialog must finish the screen.
        phone.key("BACK");
        phone.run(100);
        assertTrue("Back on the result closes the screen", phone.quit());
    }

    @Test
    public void aMissingDriveIsNotConverted() {
        Drives.store(1, new GregorianCalendar(2025, 11, 20, 10, 0, 0).getTimeInMillis(), 20, 400, 15f);
        // Id 99 names no stored drive, so the result is NOT_CONVERTED and nothing is written.
        assertEquals(app.getString(R.string.NOT_CONVERTED), export(99));
        assertTrue(phone.texts().contains(app.getString(R.string.HISTORY_NOT_CONVERTED)));
        assertEquals(0, csvFiles().length);
    }
}
