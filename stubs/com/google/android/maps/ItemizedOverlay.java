// Stand-in for com.google.android.maps.ItemizedOverlay of Google Maps v1 (the add-on library is
// not served by any registry): populate() fetches size() items through createItem(int), and draw
// puts the marker at each item's point, the marker's bounds taken relative to that point.
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

    private final Drawable defaultMarker;
    private final List<Item> items = new ArrayList<Item>();

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    protected final void populate() {
        items.clear();
        for (int i = 0; i < size(); i++) {
            items.add(createItem(i));
        }
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // On the shadow pass this stub draws nothing, whereas the add-on's ItemizedOverlay draws
        // each marker's shadow there.
        if (shadow || defaultMarker == null) {
            return;
        }
        Point p = new Point();
        for (Item item : items) {
            if (item == null || item.getPoint() == null) {
                continue;
            }
            mapView.getProjection().toPixels(item.getPoint(), p);
            canvas.save();
            canvas.translate(p.x, p.y);
            defaultMarker.draw(canvas);
            canvas.restore();
        }
    }
}
