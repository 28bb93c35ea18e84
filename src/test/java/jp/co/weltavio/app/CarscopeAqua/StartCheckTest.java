/*
 * Drives the app from launch through the start checks on a simulated Phone, identifying each check
 * by the phase extra of the CarscopeStartCheckDialog on top. Each test gets a fresh Phone in setUp
 * that tearDown closes. A test that needs a second launch closes and rebuilds the Phone itself.
 * AppSettings flags, promotion mode or the feed file are set before start so that the chain
 * already sees them.
 */
package jp.co.weltavio.app.CarscopeAqua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import jp.co.weltavio.app.CarscopeAqua.chart.CarscopeCarChart;
import jp.co.weltavio.app.CarscopeAqua.common.ConnectionManager;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the logo, then the check chain of CarscopeStartCheck and its dialog, then the first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartCheckTest {
    private Phone phone;

    @Before
    public void setUp() {
        phone = new Phone(null);
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    /** Starts the app and skips the logo with a touch. */
    private Activity start() {
        phone.launch(new Intent(RuntimeEnvironment.getApplication(), CarscopeStartCheck.class));
        // The touch at (10, 10) skips the logo, and the run lets the start go on before the top
        // activity is read.
        phone.touch(10, 10);
        phone.run(300);
        return phone.top();
    }

    private int phase() {
        Activity top = phone.top();
        // Any other activity on top fails here with its class name as the message, so a wrong
        // screen is named in the failure.
        assertTrue(top.getClass().getSimpleName(), top instanceof CarscopeStartCheckDialog);
        // A missing extra reads as 0, which no expected phase equals, so it always fails the
        // comparison.
        return top.getIntent().getIntExtra("ExtraKeyStartCheckPhase", 0);
    }

    @Test
    public void agreeingWalksTheChainToTheChart() {
        start();
        assertEquals(1, phase());
        phone.tap("ButtonAgree");
        phone.run(200);
        assertEquals("Agree works only once the box is ticked", 1, phase());
        // Only after the box is ticked does the same Agree tap move the chain from phase 1 to
        // phase 2.
        phone.tap("CheckBoxAgree");
        phone.tap("ButtonAgree");
        phone.run(200);
        assertEquals(2, phase());
        phone.tap("Button1");
        phone.run(200);
        // Phases are compared as plain numbers, and this chain runs 1, 2, then 15.
        assertEquals(15, phase());
        phone.tap("Button");
        phone.run(500);
        assertTrue(phone.top() instanceof CarscopeCarChart);
        // Walking both licence phases must leave both shown flags set, the same pair that
        // bothLicenceFlagsAreNeeded sets by hand.
        assertTrue(AppSettings.getInstance().hasShownLicense() && AppSettings.getInstance().hasShownEnLicense());
    }

    @Test
    public void disagreeingAndYesQuits() {
        start();
        phone.tap("ButtonDisagree");
        // The confirm button is found by the platform's yes text rather than an id.
        phone.tap(RuntimeEnvironment.getApplication().getString(android.R.string.yes));
        phone.run(300);
        assertTrue(phone.quit());
    }

    @Test
    public void promotionModeSkipsTheChecks() {
        AppSettings.getInstance().setPromotionMode(true);
        start();
        assertTrue(phone.top() instanceof CarscopeCarChart);
    }

    @Test
    public void bothLicenceFlagsAreNeeded() throws Exception {
        // With only the first flag set, the chain still opens at phase 1, not 2.
        AppSettings.getInstance().markLicenseShown();
        start();
        assertEquals(1, phase());
        phone.key("BACK");
        // The Phone is closed and rebuilt, and both flags are marked on the new one, so the second
        // launch shows what setting both changes.
        phone.close();

        phone = new Phone(null);
        AppSettings.getInstance().markLicenseShown();
        AppSettings.getInstance().markEnLicenseShown();
        start();
        assertEquals(2, phase());
    }

    @Test
    public void eachStatusOfTheFeedShowsItsOwnDialogAndResult() throws Exception {
        File feed = File.createTempFile("feed", ".txt");
        // Each row holds the feed status, the phase it must open and the string id of the button
        // to press there.
        int[][] cases = {{-101, 5, R.string.LAUNCH}, {-104, 6, android.R.string.ok}, {-102, 7, R.string.LAUNCH},
                {-103, 8, android.R.string.ok}};
        for (int[] c : cases) {
            AppSettings.getInstance().markLicenseShown();
            AppSettings.getInstance().markEnLicenseShown();
            AppSettings.getInstance().markHwNecessityShown();
            // One temp file is rewritten for each case, and its path is passed through the
            // carscope.feed property.
            Files.write(feed.toPath(), ("status=" + c[0] + "\n").getBytes());
            System.setProperty("carscope.feed", feed.getPath());
            // As the application does when it is created.
            ConnectionManager.getInstance().initialize(RuntimeEnvironment.getApplication());
            start();
            assertEquals(c[1], phase());
            phone.tap(RuntimeEnvironment.getApplication().getString(c[2]));
            phone.run(300);
            assertTrue("status " + c[0] + " ends the start", phone.quit());
            // Only the LAUNCH cases must send an intent outside the app, and only the first one
            // sent is checked.
            if (c[2] == R.string.LAUNCH) {
                assertEquals("android.intent.action.VIEW market://details?id=com.example.app.ObBridge",
                        phone.outside().get(0));
            }
            phone.close();
            // A new Phone per case makes the next status start its chain from the logo again.
            phone = new Phone(null);
        }
    }
}
