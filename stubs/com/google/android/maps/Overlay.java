// Stand-in for com.google.android.maps.Overlay of Google Maps v1 (the add-on library is not
// served by any registry): something drawn over a MapView, first with shadow true, then false.
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }
}
