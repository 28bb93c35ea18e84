// Stand-in for com.google.android.maps.OverlayItem of Google Maps v1 (the add-on library is not
// served by any registry): one marked point of an ItemizedOverlay.
package com.google.android.maps;

public class OverlayItem {

    protected final GeoPoint mPoint;

    /** The title and snippet are shown by no part of this stand-in. */
    public OverlayItem(GeoPoint point, String title, String snippet) {
        // The title and snippet are dropped here, whereas the add-on's OverlayItem keeps them for
        // getTitle and getSnippet.
        mPoint = point;
    }

    public GeoPoint getPoint() {
        return mPoint;
    }
}
