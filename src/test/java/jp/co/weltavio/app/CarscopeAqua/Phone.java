/*
 * Plays the device around the app under Robolectric. The constructor sets up the fake hardware and
 * services, and Phone keeps its own back stack of ActivityControllers in place of the system.
 * Robolectric only records the activities the app starts; follow picks them up after each run and
 * moves every entry through pause, stop, restart, resume and destroy, returning results to the
 * entry that asked. run advances the paused main looper by the real time that passed, so
 * background threads and the looper move together. close must end each test, since it finishes the
 * screens and replaces the singletons that hold the old context.
 */
package jp.co.weltavio.app.CarscopeAqua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.DriveMeter;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.TitleUnlockManager;
import jp.co.weltavio.app.CarscopeAqua.common.AppInitializer;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeService;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone that the app runs on, played by Robolectric: what a phone would have (the companion app, a mounted SD
 * card, a paired OBD adapter, GPS and a network) and what it does (starting the activities the app asks for,
 * returning their results, binding the service, running the clock). AppHost and the tests use it alike.
 */
public final class Phone {
    /**
     * Package name of the companion app that the constructor installs.
     */
    public static final String COMPANION = "jp.co.weltavio.app.Carscope";
    public static final String ADAPTER_ADDRESS = "00:11:22:33:44:55";
    public static final String ADAPTER_NAME = "OBD Adapter";

    /** One activity on the phone's back stack. */
    private static final class Entry {
        ActivityController<? extends Activity> controller;
        Entry parent;
        int requestCode = -1;
        /** 0 resumed, 1 paused, 2 stopped */
        int state;
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The last entry is the top window.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * Each entry is the intent's action, a space and its data string.
     */
    private final List<String> outside = new ArrayList<>();
    /**
     * Filled by giveSurfaces when a screen starts and emptied by takeSurfaces when it closes;
     * drawSurfaces copies these pictures into screenshots.
     */
    private final Map<SurfaceView, PhoneSurface> surfaces = new HashMap<>();
    private double longitude = 139.767125;
    /**
     * Wall-clock time of the last GPS fix; 0 makes the first run give a fix at once.
     */
    private long lastFix = 0;
    /**
     * Index of the first shown toast that texts() has not reported yet.
     */
    private int toasts = 0;

    /** Sets the phone up; with a folder, the SD card lives there (and keeps its files between runs). */
    public Phone(File sdcard) {
        // Frames come only as the clock moves: a screen that animates for ever would otherwise
        // keep the main looper busy for ever.
        ShadowChoreographer.setPaused(true);
        // A thread left from the last test may have opened the settings' preferences in the old process's files.
        AppSettings.getInstance().clearPreferenceCache();
        // A companion package with its own data folder next to the app's, created on disk and
        // installed in the package manager.
        PackageInfo companion = new PackageInfo();
        companion.packageName = COMPANION;
        companion.applicationInfo = new ApplicationInfo();
        companion.applicationInfo.packageName = COMPANION;
        companion.applicationInfo.targetSdkVersion = 10;
        companion.applicationInfo.dataDir = new File(app.getDataDir().getParentFile(), COMPANION).getPath();
        new File(companion.applicationInfo.dataDir).mkdirs();
        shadowOf(app.getPackageManager()).installPackage(companion);

        // Without a folder the default external storage directory stays, but storage is reported
        // mounted either way.
        if (sdcard != null) {
            sdcard.mkdirs();
            ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // Bluetooth on with a single bonded device whose address and name are the constants the
        // tests match.
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(ADAPTER_ADDRESS);
        shadowOf(device).setName(ADAPTER_NAME);
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(device));

        LocationManager location = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // The application has bound its service: the phone creates it.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            // A new service for each bound connection; the binder handed to the connection is
            // null.
            CarscopeService service = Robolectric.buildService(CarscopeService.class).create().get();
            service.onBind(new Intent(app, CarscopeService.class));
            connection.onServiceConnected(new ComponentName(app, CarscopeService.class), null);
        }
    }

    /** Starts the app with its notices seen on an earlier day and the chart turned off, so that it opens the aquarium. */
    public void startToTheTank() {
        AppSettings settings = AppSettings.getInstance();
        settings.markLicenseShown();
        settings.markEnLicenseShown();
        settings.markHwNecessityShown();
        // The largest int, so no version counts as newer than the one already seen.
        settings.setInformedVersion(Integer.MAX_VALUE);
        settings.setCharChartShown(false);
        launch(new Intent(app, CarscopeStartCheck.class));
        touch(10, 10);
    }

    /** Starts an activity of the app, as the launcher or another app would. */
    public Activity launch(Intent intent) {
        // No parent and request code -1, so nothing underneath is paused and no result goes back
        // when it finishes.
        start(intent, null, -1);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** The dialog that the top activity shows, or null. */
    public Dialog dialog() {
        // Only the newest dialog Robolectric saw is checked, and one that is no longer showing
        // counts as none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Intents the app sent outside itself (web pages, the store, system settings), in order. */
    public List<String> outside() {
        return outside;
    }

    /** Lets ms milliseconds pass on the clock, the app's threads and the main looper alike. */
    public void run(long ms) {
        // Sleeps in slices of at most 10 ms and after each one idles the looper by the real time
        // passed, capped at ms. For run(25) the slices are about 10, 10 and 5 ms, and the looper
        // moves exactly 25 ms in all.
        long start = System.currentTimeMillis();
        long clock = 0;
        do {
            try {
                // The max with 0 keeps the sleep from going negative once the time is overshot.
                Thread.sleep(Math.min(10, Math.max(0, start + ms - System.currentTimeMillis())));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The looper's clock keeps up with the real time that passed.
            long passed = Math.min(ms, System.currentTimeMillis() - start);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(passed - clock));
            clock = passed;
            // A fix and following started or finished screens in every slice, so the app sees them
            // while time passes, not only at the end.
            fixPosition();
            follow();
        } while (System.currentTimeMillis() - start < ms);
        // Runs whatever is due now, then picks up the screens that work started or finished.
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Taps a view of the top window found by its id name or its text; a disabled view takes no tap. */
    public void tap(String target) {
        View view = find(target);
        if (view == null) {
            throw new IllegalArgumentException("nothing to tap: " + target);
        }
        // A disabled view ignores the tap without an error, as on a real screen.
        if (!view.isEnabled()) {
            return;
        }
        ViewParent parent = view.getParent();
        View row = view;
        // Climbs to the ancestor directly under an AdapterView, so a tap on text inside a list row
        // becomes an item click at that row's position.
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            touch(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the top window at (x, y). */
    public void touch(int x, int y) {
        Dialog dialog = dialog();
        // A showing dialog takes the touch, otherwise the top activity's window.
        touch(dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView(), x, y);
    }

    private void touch(View root, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up follows 50 ms after the down at the same point, a short tap.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        Activity activity = top();
        // The top activity's own window goes through Activity.dispatchTouchEvent so the activity's
        // touch handling sees it; a dialog's window gets the events directly.
        if (root == activity.getWindow().getDecorView()) {
            activity.dispatchTouchEvent(down);
            activity.dispatchTouchEvent(up);
        } else {
            root.dispatchTouchEvent(down);
            root.dispatchTouchEvent(up);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the options menu item with this title. */
    public void menu(String title) {
        Activity activity = top();
        // A fresh menu is created and prepared on each call, as the system does before showing it;
        // the first visible item whose title matches exactly is selected, and a hidden item is
        // never picked.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && title.equals(String.valueOf(item.getTitle()))) {
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new IllegalArgumentException("no menu item: " + title);
    }

    /** Presses a key (BACK, MENU, SEARCH...) on the top window. */
    public void key(String name) {
        // The name completes the key constant, for example "BACK" gives KEYCODE_BACK; a showing
        // dialog takes the key instead of the activity.
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, code);
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.dispatchKeyEvent(down);
            dialog.dispatchKeyEvent(up);
        } else {
            top().dispatchKeyEvent(down);
            top().dispatchKeyEvent(up);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that the top window shows, with the latest toasts since the last call. */
    public List<String> texts() {
        // The activity's texts come first, then the dialog's, then each new toast prefixed with
        // "toast: ".
        List<String> texts = new ArrayList<>();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), texts);
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        // Advancing the field means each toast is reported in one call only.
        for (; toasts < shown.size(); toasts++) {
            Toast toast = shown.get(toasts);
            List<String> inToast = new ArrayList<>();
            if (toast.getView() != null) {
                collect(toast.getView(), inToast);
            }
            // A toast whose view has no text is reported with the text of the latest toast.
            texts.add("toast: " + (inToast.isEmpty() ? ShadowToast.getTextOfLatestToast() : String.join(" ", inToast)));
        }
        return texts;
    }

    /** Saves a picture of the top window (the activity under a floating one, and a dialog) as PNG. */
    public void screenshot(File png) throws Exception {
        Entry entry = stack.get(stack.size() - 1);
        View root = entry.controller.get().getWindow().getDecorView();
        View base = root;
        // A floating activity is drawn centred over its parent's window, but only while that
        // parent is still on the stack.
        if (entry.controller.get().getWindow().isFloating() && entry.parent != null && stack.contains(entry.parent)) {
            base = entry.parent.controller.get().getWindow().getDecorView();
        }
        // At least 1×1, since a bitmap cannot be created with a zero size before layout.
        int width = Math.max(1, base.getWidth());
        int height = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawingTimeNow(base);
        base.draw(canvas);
        // Surface pictures are drawn after the window, so they cover their SurfaceViews as on a
        // screen.
        drawSurfaces(canvas, base);
        if (base != root) {
            drawCentred(canvas, root, width, height);
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            drawCentred(canvas, dialog.getWindow().getDecorView(), width, height);
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Creates the surface of each SurfaceView in the window, as the phone's screen does. */
    private void giveSurfaces(View view) {
        // Each SurfaceView gets a surface of its laid-out size, and its callbacks hear created,
        // then changed with RGBA_8888; start calls this after the first frame, so the sizes are
        // known.
        if (view instanceof SurfaceView) {
            PhoneSurface surface = new PhoneSurface(view.getWidth(), view.getHeight());
            surfaces.put((SurfaceView) view, surface);
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(surface);
                callback.surfaceChanged(surface, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                giveSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void takeSurfaces(View view) {
        // A SurfaceView found in the map ends the descent; every callback hears that its surface
        // is destroyed.
        PhoneSurface surface = surfaces.remove(view);
        if (surface != null) {
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceDestroyed(surface);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                takeSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Draws what the app drew on the surfaces of the window's SurfaceViews. */
    private void drawSurfaces(Canvas canvas, View root) {
        for (Map.Entry<SurfaceView, PhoneSurface> surface : surfaces.entrySet()) {
            SurfaceView view = surface.getKey();
            // Only shown SurfaceViews in this window count; the surface's lock is held while its
            // picture is copied.
            if (view.getRootView() == root && view.isShown()) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                synchronized (surface.getValue()) {
                    canvas.drawBitmap(surface.getValue().picture, at[0], at[1], null);
                }
            }
        }
    }

    /** Animations are drawn as they stand now, not at their first frame. */
    private static void drawingTimeNow(View view) throws Exception {
        // mAttachInfo is private and is null for a view not attached to a window, which is then
        // left as it is.
        Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Object info = attachInfo.get(view);
        if (info != null) {
            Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
            drawingTime.setAccessible(true);
            drawingTime.setLong(info, AnimationUtils.currentAnimationTimeMillis());
        }
    }

    private static void drawCentred(Canvas canvas, View view, int width, int height) throws Exception {
        drawingTimeNow(view);
        canvas.save();
        // Half the size difference each way: a 400 px wide view on a 1280 px base starts at 440.
        canvas.translate((width - view.getWidth()) / 2f, (height - view.getHeight()) / 2f);
        view.draw(canvas);
        canvas.restore();
    }

    private View find(String target) {
        List<View> roots = new ArrayList<>();
        Dialog dialog = dialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        // An id name is looked up in the app's package first, then in android's; 0 means no such
        // name, and only the text is searched.
        int id = app.getResources().getIdentifier(target, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(target, "id", "android");
        }
        for (View root : roots) {
            View view = id != 0 ? root.findViewById(id) : null;
            // An id match that is not shown falls back to a text search in the same root; the
            // dialog's root is searched before the activity's.
            if (view == null || !view.isShown()) {
                view = findText(root, target);
            }
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        // Hidden subtrees are skipped, and the text must match exactly after trimming.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        // Walking down from the window (or a toast's view, which is on none), each view's own visibility tells.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim();
            if (!text.isEmpty()) {
                // Newlines become spaces, so every text is one entry that the tests can match as
                // one line.
                texts.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** A GPS fix each second, moving east. */
    private void fixPosition() {
        // At most one fix per wall-clock second, at a fixed latitude, with the longitude growing
        // 0.0001 each time.
        if (System.currentTimeMillis() - lastFix < 1000) {
            return;
        }
        lastFix = System.currentTimeMillis();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.681236);
        fix.setLongitude(longitude);
        fix.setTime(lastFix);
        longitude += 0.0001;
        LocationManager location = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(location).simulateLocation(fix);
    }

    /** Starts what the app asked for, and closes what it finished, handing results back. */
    private void follow() {
        // Closing a screen can deliver a result that starts another, so the loop repeats until a
        // pass closes nothing.
        do {
            startRequested();
        } while (closeFinished());
    }

    private void startRequested() {
        // The phone hands its started intents newest first: start them in the order the app sent them.
        List<Intent> started = new ArrayList<>();
        List<ShadowActivity.IntentForResult> forResults = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(0, next);
        }
        ShadowActivity.IntentForResult nextForResult;
        // The for-result queue is drained too; an intent found there by identity gets its request
        // code below.
        while ((nextForResult = shadowOf(app).getNextStartedActivityForResult()) != null) {
            forResults.add(nextForResult);
        }
        for (Intent intent : started) {
            // Each started intent is pushed before the next one is handled, so a second intent in
            // the same batch gets the first as its parent.
            Entry parent = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            int requestCode = -1;
            for (ShadowActivity.IntentForResult forResult : forResults) {
                if (forResult.intent == intent) {
                    requestCode = forResult.requestCode;
                }
            }
            ComponentName component = intent.getComponent();
            // Only intents naming a class of this app are started; any other is recorded for
            // outside().
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                start(intent, parent, requestCode);
            } else {
                outside.add(intent.getAction() + " " + intent.getDataString());
            }
        }
    }

    /** Closes the finished screens; true when one was closed. */
    private boolean closeFinished() {
        boolean closed = false;
        // Walks from the top down and removes every finishing entry, even one below the top.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            Activity activity = entry.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            closed = true;
            stack.remove(i);
            // The state tells which lifecycle steps remain: resumed needs pause and stop, paused
            // needs stop, and stopped goes straight to destroy.
            if (entry.state == 0) {
                entry.controller.pause();
            }
            if (entry.state <= 1) {
                entry.controller.stop();
            }
            takeSurfaces(activity.getWindow().getDecorView());
            entry.controller.destroy();
            // Children of the closed entry take its parent, so results and floating drawing still
            // find a live entry.
            for (Entry other : stack) {
                if (other.parent == entry) {
                    other.parent = entry.parent;
                }
            }
            // Only when the top closes does the entry below come back: restarted if it was
            // stopped, and given the result if it asked for it.
            if (wasTop && !stack.isEmpty()) {
                Entry below = stack.get(stack.size() - 1);
                if (below.state == 2) {
                    below.controller.restart();
                }
                if (entry.requestCode != -1 && entry.parent == below) {
                    ShadowActivity shadow = shadowOf(activity);
                    shadowOf(below.controller.get()).callOnActivityResult(entry.requestCode, shadow.getResultCode(),
                            shadow.getResultIntent());
                }
                if (shadowOf(app).peekNextStartedActivity() != null) {
                    // The result started another screen: it comes up before this one would resume.
                    below.state = 1;
                } else {
                    below.controller.resume().windowFocusChanged(true);
                    below.state = 0;
                }
            }
        }
        return closed;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Entry parent, int requestCode) {
        Class<? extends Activity> type;
        try {
            // A class that cannot be found becomes an IllegalStateException, failing the test at
            // once.
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // A resumed parent loses focus and pauses before the child is created, in the order the
        // system uses.
        if (parent != null && parent.state == 0) {
            parent.controller.windowFocusChanged(false).pause();
            parent.state = 1;
        }
        Entry entry = new Entry();
        entry.parent = parent;
        entry.requestCode = requestCode;
        entry.controller = Robolectric.buildActivity(type, intent);
        stack.add(entry);
        entry.controller.setup();
        // The window is laid out at the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // An activity that finished during its own setup gets no focus or surfaces; closeFinished
        // removes it on the next follow.
        if (!entry.controller.get().isFinishing()) {
            entry.controller.windowFocusChanged(true);
            giveSurfaces(entry.controller.get().getWindow().getDecorView());
        }
        // A full-screen child hides its parent, which is stopped; a floating one leaves it paused
        // and visible underneath.
        if (parent != null && parent.state == 1 && !entry.controller.get().getWindow().isFloating()) {
            parent.controller.stop();
            parent.state = 2;
        }
    }

    public boolean quit() {
        return stack.isEmpty();
    }

    /**
     * Ends the app as a phone ends its process, so the next test starts a fresh one: closes the screens, undoes
     * the app's initialisation and drops the singletons that keep the old process's context.
     */
    public void close() throws Exception {
        // Every screen is asked to finish from the top down, and follow then closes each one
        // through its lifecycle.
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).controller.get().finish();
        }
        follow();
        AppInitializer.getInstance().finalize();
        // Each of these singletons gets a new instance from its private no-argument constructor,
        // so the next test's getInstance returns a fresh object.
        renew(AppSettings.class, "instance");
        renew(DriveMeter.class, "gMeter");
        renew(TitleUnlockManager.class, "instance");
        System.clearProperty("carscope.feed");
    }

    private static void renew(Class<?> type, String field) throws Exception {
        Field instance = type.getDeclaredField(field);
        instance.setAccessible(true);
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        instance.set(null, constructor.newInstance());
    }

    /** Like run, and draws the top window every 20 ms as the screen does, so that the app's view animations move. */
    public void runDrawn(long ms) throws Exception {
        long start = System.currentTimeMillis();
        // The looper's uptime at the start; how far it has moved is compared with the wall time
        // that passed.
        long clock = SystemClock.uptimeMillis();
        // An offscreen 1280×800 canvas that is thrown away; drawing only makes the view animations
        // advance.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888));
        while (System.currentTimeMillis() < start + ms && top() != null) {
            run(20);
            // The looper's clock catches up with the time the drawing took.
            long behind = System.currentTimeMillis() - start - (SystemClock.uptimeMillis() - clock);
            if (behind > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(behind));
                follow();
            }
            if (top() != null) {
                View root = top().getWindow().getDecorView();
                drawingTimeNow(root);
                root.draw(canvas);
            }
        }
    }

    /** Lets time pass as runDrawn does until done holds, however slow the machine; false if ms pass first. */
    public boolean until(long ms, BooleanSupplier done) throws Exception {
        // done is checked before each 100 ms drawn step, so a condition that already holds returns
        // true at once; false comes only after the deadline has passed and a check has failed.
        for (long end = System.currentTimeMillis() + ms; !done.getAsBoolean(); runDrawn(100)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
        }
        return true;
    }
}
