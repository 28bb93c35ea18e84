/*
 * A single Robolectric test drives the whole app as a scripted session. A Phone backed by an
 * SD-card directory launches CarscopeStartCheck, and each entry of the steps property becomes one
 * Phone call. After the start and after every step, show reports what the app sent outside, the
 * on-screen texts and a screenshot. Steps run in order, and once the app has quit the rest are
 * skipped.
 */
package jp.co.weltavio.app.CarscopeAqua;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: runs the app on the phone from its launcher activity and performs the user's steps.
 * mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false [-Dcarscope.feed=FILE] [-Dsteps="..."]
 * Steps, separated by ';': tap:ID_OR_TEXT, touch:X,Y, menu:TITLE, key:BACK (or MENU, SEARCH...), back, wait:MS.
 * After the start and each step it saves target/screens/NN-Activity.png and prints the texts on the screen.
 * The SD card is target/sdcard (or -Dcarscope.sdcard=DIR), so the drive records stay from one run to the next.
 * -Dcarscope.bluetooth=off starts the phone with Bluetooth turned off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        Phone phone = new Phone(new File(System.getProperty("carscope.sdcard", "target/sdcard")));
        if ("off".equals(System.getProperty("carscope.bluetooth"))) {
            // Set before launch, so the start check sees the adapter off from its first query.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        }
        phone.launch(new Intent(RuntimeEnvironment.getApplication(), CarscopeStartCheck.class));
        phone.runDrawn(500);
        show(phone, 0, "start");
        String[] steps = System.getProperty("steps", "").split(";");
        int n = 1;
        for (String step : steps) {
            step = step.trim();
            // Blank entries, such as the one an empty steps property yields, and any step after
            // the app has quit are skipped without being numbered.
            if (step.isEmpty() || phone.quit()) {
                continue;
            }
            // Everything after the first colon is the argument, so tap:a:b passes "a:b"; a step
            // without a colon gets an empty argument.
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("tap:")) {
                phone.tap(arg);
            } else if (step.startsWith("touch:")) {
                // touch expects exactly X,Y; a missing or non-numeric part throws and ends the
                // run.
                String[] at = arg.split(",");
                phone.touch(Integer.parseInt(at[0].trim()), Integer.parseInt(at[1].trim()));
            } else if (step.startsWith("menu:")) {
                phone.menu(arg);
            } else if (step.startsWith("key:")) {
                phone.key(arg);
            } else if (step.equals("back")) {
                phone.key("BACK");
            } else if (step.startsWith("wait:")) {
                phone.runDrawn(Long.parseLong(arg));
            } else {
                throw new IllegalArgumentException("unknown step: " + step);
            }
            phone.runDrawn(100);
            show(phone, n++, step);
        }
        if (phone.quit()) {
            System.out.println("The app has quit.");
        }
    }

    /**
     * Prints what was sent outside since the previous call and clears that list. Unless the app
     * has quit, it then prints the top activity with a dialog mark, its texts, and saves a
     * screenshot.
     */
    private static void show(Phone phone, int n, String step) throws Exception {
        for (String sent : phone.outside()) {
            System.out.println("  sent outside: " + sent);
        }
        phone.outside().clear();
        if (phone.quit()) {
            System.out.printf("%02d %s: the app has quit%n", n, step);
            return;
        }
        String name = phone.top().getClass().getSimpleName();
        System.out.printf("%02d %s -> %s%s%n", n, step, name, phone.dialog() != null ? " (dialog)" : "");
        for (String text : phone.texts()) {
            System.out.println("  " + text);
        }
        // Files are numbered by step, so a later step never overwrites an earlier file even on the
        // same activity.
        phone.screenshot(new File(String.format("target/screens/%02d-%s.png", n, name)));
    }
}
