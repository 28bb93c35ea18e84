package jp.co.weltavio.app.CarscopeAqua;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets TabHost.TabSpec work as a real one does, with RealTabHost. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
