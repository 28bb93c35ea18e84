/*
 * Drives the app's notification through a full connect and disconnect, checks its text at each
 * step, then fires its content intent. A new Phone is built before each test and closed after it.
 * The helpers find the notification under the id R.string.APP_NAME through Robolectric's shadow
 * NotificationManager, so the test depends on the app posting it under that id.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import jp.co.weltavio.app.CarscopeAqua.CarscopeDummyActivity;
import jp.co.weltavio.app.CarscopeAqua.Phone;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service that the app binds: its notification follows the connection, and a tap opens the app. */
@RunWith(RobolectricTestRunner.class)
public class CarscopeServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Phone phone;

    @Before
    public void setUp() {
        phone = new Phone(null);
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(R.string.APP_NAME);
    }

    private String shown() {
        // String.valueOf turns a missing EXTRA_TEXT into the text "null", so a blank notification
        // fails the equality checks rather than throwing.
        return String.valueOf(notification().extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void theNotificationShowsTheConnectionAndOpensTheApp() throws Exception {
        // This check runs before AppInitializer.init, so the DISCONNECTED notification must
        // already be posted by then.
        assertEquals(app.getString(R.string.DISCONNECTED), shown());
        AppSettings.getInstance().setDeviceInfo(Phone.ADAPTER_ADDRESS, Phone.ADAPTER_NAME);
        // A protocol type past the car models shows the first one.
        AppSettings.getInstance().setProtocolType(19);
        AppInitializer.getInstance().init();
        // The notification changes only once the connection has run, so the text is read after
        // 1200 ms of run time.
        phone.run(1200);
        // The model name follows the CONNECTED text after one space, in brackets.
        assertEquals(app.getString(R.string.CONNECTED) + " [TOYOTA1]", shown());
        ConnectionManager.getInstance().disconnect();
        phone.run(1200);
        assertEquals(app.getString(R.string.DISCONNECTED), shown());

        // Sending the content intent must start CarscopeDummyActivity. peekNextStartedActivity
        // reads the started intent without taking it off the shadow's queue.
        notification().contentIntent.send();
        assertEquals(CarscopeDummyActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
    }
}
