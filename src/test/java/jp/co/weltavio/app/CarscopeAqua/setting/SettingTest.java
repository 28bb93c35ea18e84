/*
 * Robolectric tests that drive the app on a Phone from launch to the aquarium, open the settings
 * list from the aquarium's menu, and change rows through their dialogs. Each test checks the text
 * shown next to a label and what reaches AppSettings, the named values read through
 * ConnectionManager, the shared preference files and SignInService. The helpers build on one
 * another: openSettings runs startToAquarium and then picks the menu item, and tapRow scrolls with
 * shown before it taps. Every input that opens a dialog or redraws the list is followed by
 * phone.run, so the app can answer before the next check.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.DriveMeter;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.FishState;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.TitleUnlockManager;
import jp.co.weltavio.app.CarscopeAqua.CarscopeStartCheck;
import jp.co.weltavio.app.CarscopeAqua.Phone;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.common.ConnectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sns.signin.SignInService;

/** The settings list, reached by the aquarium's menu, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * The Robolectric application context, used to start the first activity, to turn string
     * resources into labels and to seed the preference files that some tests write directly.
     */
    static final Context app = RuntimeEnvironment.getApplication();
    private Phone phone;

    @Before
    public void setUp() {
        phone = new Phone(null);
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    /** Starts the app (licence and notices seen before, the adapter chosen) up to the car chart, then leaves it for the aquarium. */
    static void startToAquarium(Phone phone) {
        // These marks and the adapter are stored before the launch, so the start runs straight
        // through to the car chart. The adapter's address is the one the later CONNECTING log line
        // must name.
        AppSettings s = AppSettings.getInstance();
        s.markLicenseShown();
        s.markEnLicenseShown();
        s.markHwNecessityShown();
        s.setDeviceInfo(Phone.ADAPTER_ADDRESS, Phone.ADAPTER_NAME);
        phone.launch(new Intent(app, CarscopeStartCheck.class));
        phone.touch(10, 10);
        // Each input is followed by a wait, so the screen it opens is up before the next input
        // reaches it.
        phone.run(300);
        phone.tap("Button");
        phone.run(300);
        phone.key("BACK");
        phone.run(300);
    }

    private CarscopeSetting openSettings() {
        startToAquarium(phone);
        // The menu entry is named by the app's own string resource, so the test follows whatever
        // that string reads.
        phone.menu(app.getString(R.string.SETTING));
        phone.run(100);
        // The cast fails unless the settings screen is on top.
        return (CarscopeSetting) phone.top();
    }

    /** Scrolls the list of the top screen to the row and returns the text shown next to its label. */
    private String shown(String label) {
        CarscopeSettingBase screen = (CarscopeSettingBase) phone.top();
        // Every row with a matching label is selected in turn, so with a repeated label the last
        // one is scrolled to. A ListView only builds the rows it shows, which is why the list is
        // scrolled before its texts are read.
        for (int i = 0; i < screen.items.size(); i++) {
            if (label.equals(app.getString(screen.items.get(i).labelRes))) {
                ((ListView) screen.findViewById(R.id.SettingListView)).setSelection(i);
            }
        }
        phone.run(30);
        List<String> texts = phone.texts();
        // The value is the text right after the label's first occurrence. A label missing from the
        // texts gives index -1, so the first text on screen is returned.
        return texts.get(texts.indexOf(label) + 1);
    }

    /** Taps and lets the app answer (a dialog button's click and the list's redraw come as messages). */
    private void tap(String target) {
        phone.tap(target);
        phone.run(50);
    }

    private void tapRow(String label) {
        // shown is called only to scroll the row into reach of the tap; its text is not used.
        shown(label);
        phone.tap(label);
        phone.run(50);
    }

    private boolean checked(String label) {
        for (SettingItem item : ((CarscopeSettingBase) phone.top()).items) {
            if (label.equals(app.getString(item.labelRes))) {
                // A row counts as checked only when its icon is btn_check_on.
                return item.iconRes == R.drawable.btn_check_on;
            }
        }
        // An unknown label fails the test here rather than reading as unchecked.
        throw new IllegalArgumentException(label);
    }

    private String picker() {
        // Reads the text of the open dialog's picker with its unit, e.g. "100%" or "23.5mpg".
        return ((TextView) phone.dialog().findViewById(R.id.timepicker_input)).getText().toString();
    }

    @Test
    public void everyRowShowsItsValueAndACarModelStays() {
        CarscopeSetting setting = openSettings();
        // The main list has 24 rows; adding or removing a row changes this count.
        assertEquals(24, setting.items.size());
        for (SettingItem item : setting.items) {
            // Rows with an empty value are skipped, because shown() would return whatever text
            // follows their label.
            if (!item.value.isEmpty()) {
                assertEquals(item.value, shown(app.getString(item.labelRes)));
            }
        }
        assertEquals("10.0km/l", shown("Target fuel economy"));
        assertEquals("OBD Adapter", shown("Bluetooth device"));
        tapRow("Car model");
        tap("GT-R");
        tap("OK");
        // Choosing a model reconnects. The wait gives the Transport stub, which sends its events
        // from its own thread, time to log the new CONNECTING state.
        phone.run(500);
        assertEquals("GT-R", shown("Car model"));
        assertEquals(2, AppSettings.getInstance().getProtocolType());
        // GT-R sets protocol type 2. The Transport stub logs "STATE CONNECTING <address> protocol
        // <type>", so this substring proves the reconnect used the new type.
        assertTrue("reconnected with the new model", DebugSettingTest.log().contains("CONNECTING " + Phone.ADAPTER_ADDRESS + " protocol 2"));
        phone.key("BACK");
        phone.run(100);
        phone.menu(app.getString(R.string.SETTING));
        phone.run(100);
        // After leaving and opening the settings again, the row still reads GT-R, so the choice
        // outlives the screen that made it.
        assertEquals("GT-R", shown("Car model"));
    }

    @Test
    public void numberDialogStepsHoldsItsRangeAndRepeatsWhileHeld() {
        openSettings();
        tapRow("Speed correction");
        assertEquals("100%", picker());
        tap("increment");
        assertEquals("101%", picker());
        // 52 decrements from 101 would reach 49, so reading 50% proves the lower bound holds. No
        // run is needed between taps, because each step changes the picker at once.
        for (int i = 0; i < 52; i++) {
            phone.tap("decrement");
        }
        assertEquals("the buttons stop at the range", "50%", picker());
        tap("OK");
        assertEquals("OK holds it", "50%", shown("Speed correction"));
        // The stored 50 is read back under the same name that the Transport stub starts at 100.
        assertEquals(50, ConnectionManager.getInstance().lookupValueByName("PrefKeySpeedCorrect"));

        tapRow("Fuel correction");
        NumberPickerButton plus = (NumberPickerButton) phone.dialog().findViewById(R.id.increment);
        // The long click starts the repeat, and run(450) lets it step several times before the up
        // event at (1,1) ends the hold.
        plus.performLongClick();
        phone.run(450);
        long now = SystemClock.uptimeMillis();
        plus.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        int held = Integer.parseInt(picker());
        // The held value must be at least 1530 and a multiple of 10. From the Transport stub's
        // starting 1500, that is at least three steps of the repeat.
        assertTrue("held: " + held, held >= 1530 && held % 10 == 0);
        phone.run(300);
        // 300 ms more with no change proves that the repeat stopped on release.
        assertEquals("released", held, Integer.parseInt(picker()));
        tap("OK");
        assertEquals(Integer.toString(held), shown("Fuel correction"));
        assertEquals(held, ConnectionManager.getInstance().lookupValueByName("PrefKeyFuelCorrect"));
    }

    @Test
    public void unitSwitchTurnsTheEcoTargetToMpg() {
        openSettings();
        tapRow("Units");
        tap("US (mile, mpg, °F)");
        tap("OK");
        assertEquals("US (mile, mpg, °F)", shown("Units"));
        // The target is converted for display: 10.0 km/l is about 10 × 2.352 = 23.52 mpg, shown as
        // 23.5mpg.
        assertEquals("23.5mpg", shown("Target fuel economy"));
        tapRow("Units");
        tap("Metric (km, km/l, °C)");
        // Metric is picked but then cancelled, so the unit stays US and the picker below still
        // reads mpg.
        tap("Cancel");
        tapRow("Target fuel economy");
        assertEquals("a cancelled choice leaves the unit", "23.5mpg", picker());
        // One increment moves the target by 0.1 mpg, from 23.5 to 23.6.
        tap("increment");
        tap("OK");
        assertEquals("23.6mpg", shown("Target fuel economy"));
        // The saved target must equal convertFuelUnit(23.6f) to within 0.001, so a value entered
        // in mpg is passed through that conversion before it is stored.
        assertEquals(CarscopeConstants.convertFuelUnit(23.6f), AppSettings.getInstance().getFuelTarget(), 0.001f);
    }

    @Test
    public void allResetClearsTheAppsOwnSettingsTitlesAndFishData() {
        AppSettings s = AppSettings.getInstance();
        // These values are set before the screen opens, so the list starts from them; bubble type
        // 2 shows as "Rings".
        s.setUnitType(1);
        s.setFishBubbleType(2);
        s.setFishBackgroundType(3);
        s.setFishGalleryUri("content://media/external/images/media/7");
        // commit() writes synchronously, so both files hold their values before the app reads
        // them. The reset must then clear them: title user name 3 becomes -1 and distance 4000
        // becomes 0, as read back through TitleUnlockManager and DriveMeter.
        app.getSharedPreferences("PrefFishTitleName", 0).edit().putInt("PrefKeyFishTitleUserName", 3).commit();
        app.getSharedPreferences("PrefFishDataName", 0).edit().putInt("PrefKeyDistanceName", 4000).commit();
        openSettings();
        assertEquals("Rings", shown("Bubbles"));
        tapRow("Reset all");
        tap(app.getString(android.R.string.yes));
        List<String> texts = phone.texts();
        // The done message is listed among the texts with the prefix "toast: ".
        assertTrue(texts.toString(), texts.contains("toast: " + app.getString(R.string.ALL_RESET_DONE)));
        assertEquals("Default", shown("Aquarium background"));
        assertEquals("Normal", shown("Bubbles"));
        assertEquals(0, s.getFishBubbleType());
        assertEquals(0, s.getFishBackgroundType());
        assertNull(s.getFishGalleryUri());
        // The reset clears the licence mark along with the aquarium values, while unit type 1, set
        // above, must survive it.
        assertFalse("the licence is shown again", s.hasShownLicense());
        assertEquals(-1, TitleUnlockManager.getInstance().getUserName());
        assertEquals(0, DriveMeter.getInstance().getStoredDistance());
        assertEquals("the shared settings stay", 1, s.getUnitType());
    }

    @Test
    public void galleryBackgroundIsPickedAndSaved() {
        Activity setting = openSettings();
        tapRow("Aquarium background");
        // With no accelerator-off title there is no "Background 2" entry. The title value 2 is
        // then written, and the dialog is opened again.
        assertFalse("no accelerator-off title yet", phone.texts().contains("Background 2"));
        tap("Cancel");
        app.getSharedPreferences("PrefFishTitleName", 0).edit().putInt("PrefKeyFishTitleAccelOffName", 2).commit();
        tapRow("Aquarium background");
        tap("Picture from gallery");
        tap("OK");
        phone.run(100);
        assertEquals("Picture from gallery", shown("Aquarium background"));
        // The first intent sent outside the app is a GET_CONTENT with no data, listed as the
        // action followed by the data.
        assertEquals("android.intent.action.GET_CONTENT null", phone.outside().get(0));
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // The picker's answer comes back as request code 0, RESULT_OK and the picked content URI.
        // It must set background type 3 and store the URI's text.
        shadowOf(setting).callOnActivityResult(0, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(3, AppSettings.getInstance().getFishBackgroundType());
        assertEquals(picked.toString(), AppSettings.getInstance().getFishGalleryUri());
        tapRow("Aquarium background");
        // Default is picked but then cancelled, and another dialog's OK redraws the list. The
        // background row must still show the gallery choice.
        tap("Default");
        tap("Cancel");
        tapRow("Bubbles");
        tap("OK");
        assertEquals("a cancelled choice is not shown", "Picture from gallery", shown("Aquarium background"));
    }

    @Test
    public void warningValueIsEditedInFahrenheitAndStoredInCelsius() {
        // Unit type 1 is set before opening, so the warning screen edits in Fahrenheit, as the
        // checks below expect.
        AppSettings.getInstance().setUnitType(1);
        openSettings();
        tapRow("Warning settings");
        CarscopeWarningSetting warning = (CarscopeWarningSetting) phone.top();
        assertEquals(20, warning.items.size());
        tapRow("Water temperature");
        NumberPicker picker = (NumberPicker) phone.dialog().findViewById(R.id.NumberPicker);
        // The picker's maximum must equal the max value of gauge 2 of the screen's gauges exactly.
        assertEquals(warning.gauges.getGauge(2).getMaxValue(), picker.maxValue, 0);
        assertEquals("230°F", picker());
        // 230°F less 18 one-degree steps is 212°F, which is 100°C, since (212 - 32) × 5 / 9 = 100;
        // that is the value that must be stored.
        for (int i = 0; i < 18; i++) {
            phone.tap("decrement");
        }
        tap("OK");
        assertEquals("212°F", shown("Water temperature"));
        assertEquals(100, AppSettings.getInstance().getWarningWater(), 0);
        phone.key("BACK");
        phone.run(100);
        tapRow("Warning settings");
        // Opening the warning screen again shows 212°F, built from the stored 100°C.
        assertEquals("212°F", shown("Water temperature"));
    }

    @Test
    public void snsLinksFollowTheirMarksAndTheUploadPostsToWhatIsLinked() {
        openSettings();
        tapRow("Social network links");
        tap("Twitter");
        tap("Google Calendar");
        assertTrue(checked("Twitter") && checked("Google Calendar") && !checked("Facebook"));
        assertFalse(AppSettings.getInstance().getTwitterTokens()[0].isEmpty());
        // The post counts are taken before the upload, so only the posts it adds are compared.
        int twitter = SignInService.getPosts(SignInService.TWITTER).size();
        int facebook = SignInService.getPosts(SignInService.FACEBOOK).size();
        FishState trip = new FishState();
        trip.setDistance(87);
        // A trip of 87 gives Twitter, which is linked, one new post containing "87 m driven".
        // Facebook, which is not linked, gets none.
        TripUploader.getInstance().upload(trip);
        List<String> posts = SignInService.getPosts(SignInService.TWITTER);
        assertEquals(twitter + 1, posts.size());
        assertTrue(posts.get(twitter).contains("87 m driven"));
        assertEquals(facebook, SignInService.getPosts(SignInService.FACEBOOK).size());
        // Tapping Twitter again clears both its mark and its AppSettings flag, while the calendar
        // link stays enabled.
        tap("Twitter");
        assertFalse(checked("Twitter") || AppSettings.getInstance().isSnsTwitterEnabled());
        assertTrue(AppSettings.getInstance().isSnsCalendarEnabled());
    }

    @Test
    public void logSettingsTurnLoggingAndItsInterval() {
        openSettings();
        tapRow("Log settings");
        assertTrue(checked("Record drive log"));
        tap("Record drive log");
        // One tap turns off both the row's mark and AppSettings.isLogEnabled.
        assertFalse(checked("Record drive log") || AppSettings.getInstance().isLogEnabled());
        tap("Log interval");
        tap("1 s");
        assertEquals("1 s", shown("Log interval"));
        // The "1 s" choice is shown by name but stored as 3.
        assertEquals(3, AppSettings.getInstance().getLogInterval());
    }
}
