/*
 * Decodes the trouble icon once, when the cache is built, and holds it through a SoftReference.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

import android.graphics.BitmapFactory;

import java.lang.ref.SoftReference;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;

public final class TroubleIconCache {
    final SettingsStore owner;
    SoftReference bitmapRef = null;
    int iconResId;

    public TroubleIconCache(SettingsStore settings) {
        owner = settings;
        iconResId = R.drawable.trouble;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turning off inScaled keeps the bitmap at the resource's own pixel size, without density
        // scaling.
        options.inScaled = false;
        // The SoftReference lets the bitmap be reclaimed under memory pressure, so bitmapRef.get()
        // may later return null.
        bitmapRef = new SoftReference(BitmapFactory.decodeResource(CarscopeApplication.getInstance().getResources(), iconResId, options));
    }
}
