package jp.co.weltavio.app.CarscopeAqua;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the phone's TabHost work as a real one does (Robolectric's own shadow adds no tab views). */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
