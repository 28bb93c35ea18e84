// Stand-in for com.google.android.maps.Projection of Google Maps v1 (the add-on library is not
// served by any registry): turns a GeoPoint into pixels of the MapView.
package com.google.android.maps;

import android.graphics.Point;

public interface Projection {

    Point toPixels(GeoPoint in, Point out);
}
