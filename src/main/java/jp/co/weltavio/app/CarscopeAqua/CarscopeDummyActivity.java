/*
 * Finishes in onCreate without setting a layout, so starting it only brings the app's task forward
 * and leaves the earlier screen on top.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.app.Activity;
import android.os.Bundle;

/**
 * Target of the status notification (CarscopeService). Starting it brings the app's task to the
 * front; it closes at once, so the screen that was open shows again.
 */
public class CarscopeDummyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
