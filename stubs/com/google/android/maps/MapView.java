// Stand-in for com.google.android.maps.MapView of Google Maps v1 (the add-on library is not
// served by any registry): a plain view with no map tiles. It fills its area with one colour and
// draws its overlays over it; the projection is the Web Mercator one of the real map at the zoom
// level, around the centre set through the controller.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    GeoPoint center = new GeoPoint(0, 0);
    int zoomLevel = 1;

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection() {
        @Override
        public Point toPixels(GeoPoint in, Point out) {
            if (out == null) {
                out = new Point();
            }
            double world = 256.0 * Math.pow(2, zoomLevel);
            out.x = (int) Math.round(getWidth() / 2.0
                    + (worldX(in) - worldX(center)) * world);
            out.y = (int) Math.round(getHeight() / 2.0
                    + (worldY(in) - worldY(center)) * world);
            return out;
        }
    };

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public MapController getController() {
        return controller;
    }

    public Projection getProjection() {
        return projection;
    }

    private static double worldX(GeoPoint p) {
        return (p.getLongitudeE6() / 1e6 + 180.0) / 360.0;
    }

    private static double worldY(GeoPoint p) {
        double lat = Math.toRadians(Math.max(-85.0, Math.min(85.0, p.getLatitudeE6() / 1e6)));
        return (1.0 - Math.log(Math.tan(lat) + 1.0 / Math.cos(lat)) / Math.PI) / 2.0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(224, 232, 216));
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, this, true);
        }
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, this, false);
        }
    }
}
