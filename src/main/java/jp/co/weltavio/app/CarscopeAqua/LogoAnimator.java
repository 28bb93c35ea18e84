/*
 * Draws the intro logo onto a SurfaceView and owns the AnimationThread that steps through the
 * frames. The constructor registers this object as the surface callback, and the callbacks store
 * the holder that drawFrame locks; until a surface exists, drawFrame reports failure and the
 * thread retries. startAnimation starts the thread at most once per activity, guarded by the
 * activity's logoAnimationStarted flag. stopAnimation clears the shared animating flag, waits for
 * the thread to end and draws the resting frame.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

// Intro logo animator
final class LogoAnimator implements SurfaceHolder.Callback {
    final CarscopeStartCheck activity;
    /**
     * Shared with AnimationThread. startAnimation sets it, and either stopAnimation or the
     * thread's last frame clears it.
     */
    boolean animating;
    private AnimationThread animationThread = null;
    private SurfaceHolder holder = null;
    
    public LogoAnimator(CarscopeStartCheck activity, SurfaceView view) {
        this.activity = activity;
        this.animating = false;
        
        view.getHolder().addCallback(this);
    }
    
    public final void startAnimation() {
        // Does nothing once the activity has started the logo animation, so no thread is started.
        if (!activity.logoAnimationStarted) {
            activity.logoAnimationStarted = true;
            animating = true;
            animationThread = new AnimationThread(this);
            animationThread.start();
        }
    }
    
    /**
     * Returns false only when no surface holder has been stored yet. A null canvas from lockCanvas
     * still counts as drawn, and the bitmap is decoded unscaled, stretched over the whole canvas
     * with filtering, then recycled at once.
     */
    final boolean drawFrame(int resId) {
        boolean bRet = false;
        
        if (holder == null) {
            return bRet;
        } else if (AppSettings.getInstance().getScreenRotation() == Surface.ROTATION_90) {
            // Nothing is drawn in this mode; the frame counts as shown
            return true;
        }
        
        Canvas canvas = null;
        try {
            if ((canvas = holder.lockCanvas()) != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId, options);
                Paint paint = new Paint();
                paint.setFilterBitmap(true);
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
                bitmap.recycle();
            }
            bRet = true;
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
        return bRet;
    }

    /**
     * Must not be called from the animation thread, because join would then wait on its own
     * thread. If called before startAnimation, it skips the join and only draws the resting frame.
     */
    public final void stopAnimation() {
        animating = false;
        if (animationThread != null) {
            try {
                animationThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        animationThread = null;
        drawFrame(R.drawable.carscopeaqua_logo_00009);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.holder = holder;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }
}
