/*
 * Map overlay showing one marker at a point given through setLocation. The point is stored, then
 * populate rebuilds the overlay's single item through createItem, and draw paints nothing while
 * the point is still null.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

/**
 * 走行履歴画面 現在位置
 */
public final class LocationOverlay extends ItemizedOverlay {

    //--------------------------------------------------------------------------
    /** 座標 */
    GeoPoint point = null;

    //--------------------------------------------------------------------------
    public LocationOverlay(Drawable drawable) {
        super(drawable);
    }

    public final void setLocation(GeoPoint p) {
        point = p;
        // populate must follow the assignment, since ItemizedOverlay builds its items through
        // createItem and would otherwise keep the old point.
        populate();
    }

    /**
     * 現在位置のオーバーレイアイテムを生成する
     */
    protected final OverlayItem createItem(int n) {
        return new LocationOverlayItem(point);
    }

    /**
     * 描画処理
     */
    @Override
    public final void draw(Canvas canvas,
            MapView mapView, boolean shadow) {
        if ((canvas != null) && (mapView != null)) {
            // 描画しようとしているoverlayに位置情報が登録されているかチェック
            if (point != null) {
                super.draw(canvas, mapView, false);
            }
        }
    }

    public final int size() {
        // One item at all times; createItem ignores its index and always wraps the current point.
        return 1;
    }
}
