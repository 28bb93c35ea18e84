/*
 * Wraps a map position as an overlay item whose title and snippet are both empty strings.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

/**
 * The one item of LocationOverlay: the current position, without title or snippet.
 */
final class LocationOverlayItem extends OverlayItem {

    LocationOverlayItem(GeoPoint point) {
        super(point, "", "");
    }
}
