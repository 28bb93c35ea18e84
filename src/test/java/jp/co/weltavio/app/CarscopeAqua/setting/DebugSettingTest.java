/*
 * Starts the debug setting screen, the log view and the help page by their own intents. Each is
 * checked against the adapter library's debug log file and the app's state. The main test first
 * writes an old 40000-byte log and brings the app to the aquarium so the adapter appends its
 * lines. It then uses the debug rows in order: the trouble code test, promotion mode on and off,
 * showing the log (which must show only its tail and scroll to the end), deleting it from the log
 * view's menu, and showing versions. The help test swaps the default Locale and always puts it
 * back.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import jp.co.weltavio.app.CarscopeAqua.CarscopeHelp;
import jp.co.weltavio.app.CarscopeAqua.CarscopeLogViewActivity;
import jp.co.weltavio.app.CarscopeAqua.Phone;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The debug screen, the log view and the help page: each started by its own intent, as nothing in the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class DebugSettingTest {
    private Phone phone;

    @Before
    public void setUp() {
        phone = new Phone(null);
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    static File logFile() {
        return new File(Environment.getExternalStorageDirectory(), "oblinkdebug/OBLinkDebugSimpleLog.txt");
    }

    /** The adapter library's debug log, which the transport stand-in writes. */
    static String log() {
        try {
            // The log is decoded as Shift_JIS. Any read error, such as the file being gone after
            // deletion, gives an empty string instead of failing the test.
            return new String(Files.readAllBytes(logFile().toPath()), "Shift_JIS");
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void debugRowsAndTheLogViewOfTheAdapterLog() throws Exception {
        // An old log of 40000 bytes, then the adapter's lines of this start.
        logFile().getParentFile().mkdirs();
        // Every 50th byte is a newline, so the old log is 800 lines of 49 x's.
        byte[] old = new byte[40000];
        Arrays.fill(old, (byte) 'x');
        for (int i = 49; i < old.length; i += 50) {
            old[i] = '\n';
        }
        try (FileOutputStream out = new FileOutputStream(logFile())) {
            out.write(old);
        }
        SettingTest.startToAquarium(phone);
        // The aquarium has connected the adapter; its menu's chart leaves it paused below.
        phone.menu(SettingTest.app.getString(R.string.CHART_TITLE));
        phone.run(100);
        phone.launch(new Intent(SettingTest.app, CarscopeDebugSetting.class));
        phone.run(100);
        phone.tap("Trouble code test");
        assertEquals("XXXXX", CarscopeDataManager.getInstance().getTroubleCodes());
        phone.tap("Promotion mode");
        phone.run(500);
        assertTrue(AppSettings.getInstance().isPromotionMode());
        // The adapter log ends its lines with CR LF.
        assertTrue("the adapter is left for the demo", log().endsWith("STATE DISCONNECTED\r\n"));
        phone.tap("Promotion mode");
        phone.run(500);
        assertFalse(AppSettings.getInstance().isPromotionMode());

        phone.tap("Show log");
        phone.run(200);
        CarscopeLogViewActivity view = (CarscopeLogViewActivity) phone.top();
        String shown = ((TextView) view.findViewById(R.id.LogViewTextView)).getText().toString();
        // CRs are dropped so the shown text, which has only LF, can be matched against the end of
        // the file.
        String all = log().replace("\r", "");
        // The view shows under 30000 characters, so most of the 40000-byte old log is cut from the
        // front. What it shows must be the very end of the file.
        assertTrue(shown.length() < 30000 && all.endsWith(shown) && shown.endsWith("STATE DISCONNECTED\n"));
        ScrollView scroll = view.findViewById(R.id.LogViewScrollView);
        // The scroll is smooth: a frame drawn once it has run shows where it ended.
        phone.run(400);
        view.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // The scroll end is the content height minus the view height. Requiring it above 0 makes
        // sure the text is longer than the view, so the check cannot pass trivially.
        int end = scroll.getChildAt(0).getHeight() - scroll.getHeight();
        assertTrue("scrolled to the end", end > 0 && scroll.getScrollY() == end);
        // The log view's menu item deletes the log file itself.
        phone.menu("ログ削除");
        assertFalse(logFile().exists());
        phone.key("BACK");
        phone.run(100);

        // Show versions opens a dialog with the version text. Its OK closes both the dialog and
        // the debug screen.
        phone.tap("Show versions");
        assertTrue(phone.texts().toString().contains("Carscope version"));
        phone.tap("OK");
        phone.run(100);
        assertFalse("OK closes the debug screen", phone.top() instanceof CarscopeDebugSetting);
    }

    @Test
    public void helpPageFollowsTheLocale() {
        Locale before = Locale.getDefault();
        try {
            WebView web = phone.launch(new Intent(SettingTest.app, CarscopeHelp.class)).findViewById(R.id.webview);
            // With the test's default locale the plain help page loads. After switching to Japan,
            // the _ja page loads.
            assertEquals("file:///android_asset/help.html", shadowOf(web).getLastLoadedUrl());
            Locale.setDefault(Locale.JAPAN);
            web = phone.launch(new Intent(SettingTest.app, CarscopeHelp.class)).findViewById(R.id.webview);
            assertEquals("file:///android_asset/help_ja.html", shadowOf(web).getLastLoadedUrl());
        } finally {
            // Restoring the locale keeps later tests in the same JVM on the default.
            Locale.setDefault(before);
        }
    }
}
