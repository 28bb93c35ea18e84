// Stand-in for com.google.android.maps.MapController of Google Maps v1 (the add-on library is not
// served by any registry): moves the centre and sets the zoom level of its MapView.
package com.google.android.maps;

public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        mapView.center = point;
        mapView.invalidate();
    }

    public int setZoom(int zoomLevel) {
        mapView.zoomLevel = Math.max(1, Math.min(21, zoomLevel));
        mapView.invalidate();
        return mapView.zoomLevel;
    }
}
