/*
 * Backs a SurfaceView's holder in tests with one ARGB bitmap, so whatever the app draws between
 * lockCanvas and unlockCanvasAndPost stays in picture for checks to read, while sizing, type and
 * callback calls change nothing.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/** The surface the phone gives a SurfaceView: a picture of the view's size that the app draws into. */
final class PhoneSurface implements SurfaceHolder {
    final Bitmap picture;

    PhoneSurface(int width, int height) {
        // Bitmap.createBitmap rejects a zero or negative size, so a view not yet laid out still
        // gets a 1x1 picture, and getSurfaceFrame then reports 1, not 0.
        picture = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }

    @Override
    public synchronized Canvas lockCanvas() {
        // Every lock wraps the same bitmap, so each frame draws over what earlier frames left and
        // posting needs no copy.
        return new Canvas(picture);
    }

    @Override
    public synchronized Canvas lockCanvas(Rect dirty) {
        // The dirty area is ignored; the whole picture is always handed out.
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
    }

    @Override
    public Rect getSurfaceFrame() {
        return new Rect(0, 0, picture.getWidth(), picture.getHeight());
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public Surface getSurface() {
        return null;
    }
}
