/*
 * Robolectric tests that start the real app through Phone on a generated feed file and watch the
 * aquarium react. tank writes the samples, points the carscope.feed property at them, stores the
 * adapter and waits for the tank to come up. drive builds the samples, toasts reads toast texts,
 * and field reaches private members by reflection. Each test gets a fresh Phone that is closed
 * afterwards, and many checks go through phone.until, which waits up to the given milliseconds for
 * a condition.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.Phone;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.DriveMeter;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.FishAnimationHolder;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.FishSprite;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.TitleUnlockManager;
import jp.co.weltavio.app.CarscopeAqua.chart.CarscopeCarChart;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;
import jp.co.weltavio.app.CarscopeAqua.setting.CarscopeSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The aquarium from the app's own start on a fed drive: the tank, its taps and menus, the score screen, the titles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AquariumTankTest {
    /**
     * The Robolectric application, used for strings, toast records and shared preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Phone phone;

    @Before
    public void setUp() {
        phone = new Phone(null);
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, even a failed one, so each Phone is closed.
        phone.close();
    }

    /** Starts the app past its notices (the adapter saved, the tank chosen) on a feed of samples a tenth of a second apart. */
    private AquariumFishActivity tank(List<String> feed) throws Exception {
        // The feed goes to a temp file, one sample per line, and is named through a system
        // property before the app starts.
        File file = File.createTempFile("feed", ".txt");
        Files.write(file.toPath(), String.join("\n", feed).getBytes());
        System.setProperty("carscope.feed", file.getPath());
        AppSettings.getInstance().setDeviceInfo(Phone.ADAPTER_ADDRESS, Phone.ADAPTER_NAME);
        phone.startToTheTank();
        // Allows up to 30 s for the tank to reach the top; on failure the message names whatever
        // activity is there.
        assertTrue(String.valueOf(phone.top()), phone.until(30000, () -> phone.top() instanceof AquariumFishActivity));
        return (AquariumFishActivity) phone.top();
    }

    /** n samples; speed and rpm as ch1 and ch2, the accelerator (ch19) and injector (ch13) follow. */
    private static void drive(List<String> feed, int n, int fromSpeed, int toSpeed, int rpm) {
        for (int i = 0; i < n; i++) {
            // Speed rises linearly from fromSpeed to toSpeed using integer division; Math.max
            // keeps n of 1 from dividing by zero and gives fromSpeed. Example: n 20 from 3 to 60
            // gives 3, 6, 9 and so on up to 60 at i 19.
            int speed = fromSpeed + (toSpeed - fromSpeed) * i / Math.max(1, n - 1);
            // A stopped sample (speed 0) carries ch13 800 and ch19 0; any moving one carries ch13
            // 2500 and ch19 15.
            feed.add("ch1=" + speed + " ch2=" + rpm + " ch13=" + (speed == 0 ? 800 : 2500) + " ch19=" + (speed == 0 ? 0 : 15));
        }
    }

    /** The texts of the toasts shown so far (the tank's toasts carry their own view). */
    private List<String> toasts() {
        List<String> texts = new ArrayList<>();
        // Only toasts whose view is a ViewGroup contribute; each direct TextView child adds its
        // text, so a toast without such a view adds nothing.
        for (Toast toast : shadowOf(app).getShownToasts()) {
            View view = toast.getView();
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof TextView) {
                    texts.add(((TextView) child).getText().toString());
                }
            }
        }
        return texts;
    }

    private boolean toast(int id) {
        return toasts().contains(text(id));
    }

    private String text(int id) {
        return app.getString(id);
    }

    private static Object field(Object owner, String name) throws Exception {
        // Only fields declared on the object's exact class are found, not inherited ones; a
        // missing name throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void theTankFollowsTheDrive() throws Exception {
        List<String> feed = new ArrayList<>();
        // At ten samples a second the drive runs 5 s idling, 8 s gentle start, 2 s stop, 2 s hard
        // start and 6 s at 60 km/h.
        drive(feed, 50, 0, 0, 800);     // idling
        drive(feed, 80, 3, 18, 1500);   // a gentle start: 15 km/h only after 6 s
        drive(feed, 20, 0, 0, 800);     // a stop
        drive(feed, 20, 3, 60, 3500);   // a hard start: past 20 km/h within 1 s
        drive(feed, 60, 60, 60, 2000);
        AquariumFishActivity tank = tank(feed);
        FishAnimationHolder smoke = (FishAnimationHolder) field(tank, "smokeGroup");
        // smokeGroup is private and read by reflection; its first view shows while the car idles.
        assertTrue("smoke while idling", phone.until(15000, () -> smoke.fishViews[0].getVisibility() == View.VISIBLE));
        assertTrue(DriveMeter.getInstance().isIdling());

        // The gentle start earns the success toast, after which the third fish appears and the
        // fourth stays hidden.
        assertTrue(phone.until(20000, () -> toast(R.string.FUNWARI_START_SUCC)));
        assertTrue("three fish in the tank", phone.until(10000, () -> tank.fishes[2].view.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, tank.fishes[3].view.getVisibility());
        TextView score = (TextView) tank.findViewById(R.id.text_score);
        // The score text equals DriveMeter's running sum and is no longer zero after the rewarded
        // start.
        assertEquals(String.valueOf(DriveMeter.getInstance().getScoreSum()), score.getText().toString());
        assertNotEquals("0", score.getText().toString());

        // The later hard start produces the failure toast.
        assertTrue(phone.until(15000, () -> toast(R.string.FUNWARI_START_FAIL)));
        // Each fish ends its current leg, swims to the gather point and shrinks away (to come back 10 s later).
        boolean[] gone = new boolean[3];
        assertTrue("the fish flee into the gather point", phone.until(20000, () -> {
            // Each flag stays true once seen, since a fish returns after 10 s and may be visible
            // again by the final check.
            for (int n = 0; n < gone.length; n++) {
                gone[n] |= tank.fishes[n].view.getVisibility() == View.GONE;
            }
            return gone[0] && gone[1] && gone[2];
        }));
        // The first fish's touchPoint, read by reflection, is compared with the screen centre from
        // Dimens.
        assertEquals("the gather point is the middle of the screen", new Point(Dimens.SCREEN_WIDTH / 2, Dimens.SCREEN_HEIGHT / 2),
                field(tank.fishes[0], "touchPoint"));
        // The moving samples at the end leave DriveMeter out of idling.
        assertFalse(DriveMeter.getInstance().isIdling());
    }

    @Test
    public void aTapRunsOnlyAnActionThatAWonTitleUnlocks() throws Exception {
        List<String> feed = new ArrayList<>();
        // A single idle sample is enough to reach the tank.
        drive(feed, 1, 0, 0, 800);
        AquariumFishActivity tank = tank(feed);
        phone.touch(300, 200);
        // With no title won, a tap on the water shows no toast at all.
        assertTrue("no title, no action", toasts().isEmpty());

        // Titles of rank 1 in start, steady driving and idling win the first eco title, which unlocks the arowana alone.
        app.getSharedPreferences("PrefFishTitleName", 0).edit().putInt("PrefKeyFishTitleFunwariStartName", 0)
                .putInt("PrefKeyFishTitleFunwariDriveName", 0).putInt("PrefKeyFishTitleIdringName", 0).commit();
        // The preferences are written while the tank is running, and the tank announces the title
        // within 10 s.
        assertTrue(phone.until(10000, () -> toast(R.string.GET_ECO_TITLE)));
        int before = toasts().size();
        phone.touch(300, 200);
        // Only toasts after the count taken just before the tap are compared, and they must be
        // exactly the arowana action.
        assertEquals(List.of(text(R.string.ACTION_AROWANA)), toasts().subList(before, toasts().size()));
        phone.runDrawn(300);
        assertEquals(View.VISIBLE, ((FishSprite) field(tank, "arowanaSwimmer")).view.getVisibility());
    }

    @Test
    public void twentyTapsOnTheMufflerTurnUraModeOnAndTwentyMoreOff() throws Exception {
        List<String> feed = new ArrayList<>();
        drive(feed, 1, 0, 0, 800);
        AquariumFishActivity tank = tank(feed);
        // Twenty touches, each 20 px right of and below MUFFLER_POINT, switch the mode on.
        for (int i = 0; i < 20; i++) {
            phone.touch(Dimens.MUFFLER_POINT.x + 20, Dimens.MUFFLER_POINT.y + 20);
        }
        assertTrue(DriveMeter.getInstance().isSensitivityBoosted());
        assertTrue(toast(R.string.URA_ENABLE));
        // The mode text appears in the tank and reads the URA_MODE string.
        assertEquals(View.VISIBLE, tank.modeText.getVisibility());
        assertEquals(text(R.string.URA_MODE), tank.modeText.getText().toString());
        for (int i = 0; i < 20; i++) {
            phone.touch(Dimens.MUFFLER_POINT.x + 20, Dimens.MUFFLER_POINT.y + 20);
        }
        // Twenty more touches at the same point switch it back and show the disable toast.
        assertFalse(DriveMeter.getInstance().isSensitivityBoosted());
        assertTrue(toast(R.string.URA_DISABLE));
    }

    @Test
    public void anUnreadableGalleryPictureGivesWayToTheFirstBackground() throws Exception {
        // Background type 3 with a content URI that nothing in the test backs makes the read fail
        // when the tank opens.
        AppSettings.getInstance().setFishBackgroundType(3);
        AppSettings.getInstance().setFishGalleryUri("content://media/external/images/media/4711");
        List<String> feed = new ArrayList<>();
        drive(feed, 1, 0, 0, 800);
        tank(feed);
        assertTrue(toast(R.string.GALLERY_READ_FAIL));
        // The failed read also resets the stored background type to 0.
        assertEquals(0, AppSettings.getInstance().getFishBackgroundType());
    }

    @Test
    public void theTroubleMarkTheMenuAndBackWorkFromTheTank() throws Exception {
        List<String> feed = new ArrayList<>();
        // One sample carries the trouble code P0100, which the dialog must then list.
        feed.add("ch1=0 ch2=800 trouble=P0100");
        AquariumFishActivity tank = tank(feed);
        View mark = tank.findViewById(R.id.ImageViewTroubleCodex);
        assertTrue("the trouble mark blinks", phone.until(10000, () -> mark.getVisibility() == View.VISIBLE));
        int[] at = new int[2];
        // The mark's window position and size give the centre point to touch.
        mark.getLocationInWindow(at);
        phone.touch(at[0] + mark.getWidth() / 2, at[1] + mark.getHeight() / 2);
        assertTrue(phone.top() + " " + phone.dialog() + " " + phone.texts(), String.join(" ", phone.texts()).contains("P0100"));
        phone.tap(text(android.R.string.cancel));

        // The menu's settings entry opens CarscopeSetting, and BACK returns to the tank.
        phone.menu(text(R.string.SETTING));
        phone.run(300);
        assertTrue(phone.top() instanceof CarscopeSetting);
        phone.key("BACK");
        phone.run(300);
        // With no stored drive, the history entry only shows a toast; Phone lists toasts in texts
        // with a "toast: " prefix.
        phone.menu(text(R.string.HISTORY));
        phone.run(300);
        assertTrue(phone.texts().contains("toast: " + text(R.string.NO_DRIVE_HISTORY)));
        phone.menu(text(R.string.CHART_TITLE));
        phone.run(300);
        assertTrue(phone.top() instanceof CarscopeCarChart);
        assertEquals(1, phone.top().getIntent().getIntExtra("ChartMode", 0));
        phone.key("BACK");
        phone.run(300);
        assertTrue(phone.top() instanceof AquariumFishActivity);

        // BACK on the tank asks for confirmation, and yes quits the app.
        phone.key("BACK");
        assertTrue(phone.texts().contains(text(R.string.QUIT_CONFIRMATION)));
        phone.tap(text(android.R.string.yes));
        phone.run(300);
        assertTrue(phone.quit());
    }

    @Test
    public void theEngineOffDialogShowsThisDrivesScoreChart() throws Exception {
        List<String> feed = new ArrayList<>();
        drive(feed, 20, 0, 0, 800);
        drive(feed, 80, 3, 18, 1500);
        drive(feed, 40, 35, 35, 1500);
        // The last sample carries error=-203 with speed and rpm 0; the test then waits for the
        // engine-off dialog's show-score button.
        feed.add("ch1=0 ch2=0 error=-203");
        tank(feed);
        assertTrue(phone.until(20000, () -> phone.texts().contains(text(R.string.SHOW_SCORE))));
        phone.tap(text(R.string.SHOW_SCORE));
        // The tank gets the result and starts the score screen at once, before its watchdog's first check (20 ms
        // after it resumes) would open the engine-off dialog again, as on a phone, where the tank never regains focus.
        phone.run(0);
        phone.run(0);
        phone.run(300);
        AquariumScoreActivity score = (AquariumScoreActivity) phone.top();
        List<String> texts = phone.texts();
        assertTrue(texts.contains(text(R.string.AQUARIUM_SCORE_TITLE1)));
        assertTrue("one start, gentle", texts.contains("1/1：100%"));
        // The chart view must sit inside the score screen's chart_layout.
        assertEquals(score.findViewById(R.id.chart_layout), score.chartView.getParent());

        phone.touch(200, 200);
        assertTrue("a touch switches to the averages", phone.until(10000, () -> phone.texts().contains(text(R.string.AQUARIUM_SCORE_TITLE2))));
    }

    @Test
    public void aStoredDriveWithoutDataSaysSoAndCloses() {
        // Opened directly with a history id that the test never stores, so there is no data for
        // it.
        phone.launch(new Intent(app, AquariumScoreActivity.class).putExtra("extra_fish_history_id", 4711));
        phone.run(100);
        assertTrue(phone.texts().contains("toast: " + text(R.string.NO_DRIVE_DATA)));
        // After the toast the screen closes, and with nothing beneath it the app has quit.
        assertTrue(phone.quit());
    }

    @Test
    public void aTitleWonLightsTheTurbineAndOpensInTheListAndItsDialog() throws Exception {
        // A stored distance of 5000 wins the first user title as the tank starts.
        app.getSharedPreferences("PrefFishDataName", 0).edit().putInt("PrefKeyDistanceName", 5000).commit();
        List<String> feed = new ArrayList<>();
        drive(feed, 1, 0, 0, 800);
        View turbine = (View) field(tank(feed), "turbineBrightView");
        assertTrue(phone.until(10000, () -> toast(R.string.GET_USER_TITLE)));
        // Laid out on the next frame: till then it has no size to touch.
        assertTrue("the turbine lights", phone.until(10000, () -> turbine.getVisibility() == View.VISIBLE && turbine.getWidth() > 0));
        // Touching the lit turbine opens AquariumTitleList; on failure the message shows the
        // warning and dialog state.
        phone.touch(Dimens.TURBINE_POINT.x + 20, Dimens.TURBINE_POINT.y + 20);
        phone.run(300);
        assertTrue(phone.top() + " " + DriveMeter.getInstance().hasWarning() + " " + phone.dialog(), phone.top() instanceof AquariumTitleList);
        assertTrue(phone.texts().contains(text(R.string.USER_TITLE_LIST_1)));
        // Title 0 carries the NEW flag until its dialog is opened.
        assertTrue(TitleUnlockManager.getInstance().isUserNameFlag(0));

        phone.tap(text(R.string.USER_TITLE_LIST_1));
        phone.run(300);
        // Tapping the title opens AquariumDialog with its name, rank, guide and bonus.
        assertTrue(phone.top() instanceof AquariumDialog);
        assertTrue(phone.texts().containsAll(List.of(text(R.string.USER_TITLE_LIST_1), text(R.string.USER_TITLE_LIST_RANK_1),
                text(R.string.USER_TITLE_LIST_GUIDE_1), text(R.string.USER_TITLE_LIST_BONUS_1))));
        assertFalse("the NEW mark is cleared", TitleUnlockManager.getInstance().isUserNameFlag(0));
        // Tapping the dialog's title view by its id returns to the list.
        phone.tap("TextViewFishTitle");
        phone.run(300);
        assertTrue(phone.top() instanceof AquariumTitleList);
    }
}
