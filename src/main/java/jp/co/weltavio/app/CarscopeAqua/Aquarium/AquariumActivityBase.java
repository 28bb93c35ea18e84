/*
 * Base activity for the aquarium screens. It makes the window fullscreen and keeps the screen on
 * only while resumed. It holds one ScreenLayout in a static field that every subclass instance
 * shares. Static helpers position views through AbsoluteLayout params and release images. The two
 * loaders decode a resource or a content Uri at a reduced sample size, then redraw it filtered so
 * its height matches a share of the screen's short side; both read screenMetrics, so onCreate must
 * have run first.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.ScreenLayout;
import jp.co.weltavio.app.CarscopeAqua.CarscopeRealtimeActivityBase;

public class AquariumActivityBase extends CarscopeRealtimeActivityBase {

    /**
     * Set by the first onCreate and then reused by every later aquarium activity without measuring
     * the screen again.
     */
    public static ScreenLayout screenMetrics = null;

	@Override
	protected void onSetup() {
	}

    @Override
    protected void finalize() {
	}

    /** 画像データを開放 */
    public static void recycleBitmap(Bitmap bmp) {
        // Null is accepted so a field that was never loaded can be passed. A recycled bitmap must
        // not be drawn again.
        if (bmp != null) {
            bmp.recycle();
        }
    }

    /** ViewをAbsoluteLayoutのpointに追加、pointはその左上 */
    public static void placeView(View view, int x, int y) {
        placeViewWithSize(view, x, y, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** ViewをAbsoluteLayoutの指定位置に指定サイズで追加 */
    public static void placeViewWithSize(View view, int x, int y, int width, int height) {
        // Only sets AbsoluteLayout.LayoutParams on the view; x and y take effect once the view
        // sits inside an AbsoluteLayout parent.
        view.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, x, y));
    }

    /** ViewをAbsoluteLayoutのpointに追加、pointはその左上 */
    public static void placeViewAtPoint(View view, Point pt) {
        placeViewWithSize(view, pt.x, pt.y, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Imageをクリア */
    public static void clearImage(ImageView target) {
        if (target != null) {
            target.setImageDrawable(null);
        }
    }

    /** AnimationとImageをクリア */
    public static void clearImageAndAnimation(ImageView target) {
        if (target != null) {
            target.clearAnimation();
            target.setImageDrawable(null);
        }
    }

    /** リサイズ用ビットマップ読み込み */
    public final Bitmap loadScaledBitmap(int resId, float scale) {
        return loadScaledBitmapWithConfig(resId, scale, Bitmap.Config.ARGB_4444);
    }
    /** リサイズ用ビットマップ読み込み */
    public final Bitmap loadScaledBitmapWithConfig(int resId, float scale, Bitmap.Config config) {
        Resources res = getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels, so the
        // sample size is known before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // イメージサイズを描画時と同じ方向にする
        float orgW = options.outWidth;
        float orgH = options.outHeight;
        int ratioW = (int)(orgW / (screenMetrics.screenLongSide * scale));
        int ratioH = (int)(orgH / (screenMetrics.screenShortSide * scale));
        // Example: a 2560x1440 resource on a 1280x720 screen with scale 0.5 gives ratioW
        // 2560/640=4 and ratioH 1440/360=4, so the decode comes out 640x360.
        int ratio = Math.min(ratioW, ratioH);   // 大きいほうにあわせる

        options.inJustDecodeBounds = false;
        options.inSampleSize = ratio;

        options.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);

        // bitmapをscale分だけ小さくします。
        // bitmap.getHeight()が短い辺を表しているので，これで割ります
        float bitSizeScale = bitmap.getHeight() / (scale * screenMetrics.screenShortSide);
        // bitSizeScale makes the output height equal scale times screenShortSide, and the width
        // keeps the aspect ratio: a decoded 1000x500 image with a 360 target gives about 1.389, so
        // the output is 720x360.
        int bitSizeWidth = (int)(bitmap.getWidth() / bitSizeScale);
        int bitSizeHeight = (int)(bitmap.getHeight() / bitSizeScale);
        Bitmap backResized = Bitmap.createBitmap(bitSizeWidth, bitSizeHeight, config);
        
        // bitmapをbackReizedに上で格納したサイズに合わせて張り付けます
        Canvas revised = new Canvas(backResized);
        final Paint paint = new Paint();

        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dest = new Rect(0, 0, bitSizeWidth, bitSizeHeight);
        paint.setFilterBitmap(true); // これでリサイズしても画像がキレイになる
        paint.setAntiAlias(true);
        revised.drawBitmap(bitmap, src, dest, paint);
        // The intermediate decode is freed here; the caller owns the returned copy.
        bitmap.recycle();
        return backResized;
    }
    /** リサイズ用ビットマップ読み込み(Uri) */
    public final Bitmap loadBitmapFromUri(String uri, Bitmap.Config config) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds pass consumes this stream, so a second one is opened below for the pixel
        // decode.
        InputStream is = getContentResolver().openInputStream(Uri.parse(uri));
        try {
            BitmapFactory.decodeStream(is, null, options);
        } finally {
            is.close();
        }
        // イメージサイズを描画時と同じ方向にする
        float orgW = options.outWidth;
        float orgH = options.outHeight;
        int ratioW = (int)(orgW / (screenMetrics.screenLongSide * 1.0F));
        int ratioH = (int)(orgH / (screenMetrics.screenShortSide * 1.0F));
        // Max takes the larger divisor. A 4000x1500 image on a 1280x720 screen gives ratioW 3 and
        // ratioH 2, so 3 is used.
        int ratio = Math.max(ratioW, ratioH);   // 小さいほうにあわせる
 
        options.inJustDecodeBounds = false;
        options.inSampleSize = ratio;
        is = getContentResolver().openInputStream(Uri.parse(uri));
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } finally {
            is.close();
        }
        // Not an image: the callers show the default background instead.
        if (bitmap == null) {
            return null;
        }
        // With a factor of 1.0 the result is exactly screenShortSide tall, and the width follows
        // the aspect ratio.
        float bitSizeScale = bitmap.getHeight() / (screenMetrics.screenShortSide * 1.0F);
        int bitSizeWidth = (int)(bitmap.getWidth() / bitSizeScale);
        int bitSizeHeight = (int)(bitmap.getHeight() / bitSizeScale);
        Bitmap backResized = Bitmap.createBitmap(bitSizeWidth, bitSizeHeight, config);
         
        // bitmapをbackReizedに上で格納したサイズに合わせて張り付けます
        Canvas revised = new Canvas(backResized);
        final Paint paint = new Paint();
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dest = new Rect(0, 0, bitSizeWidth, bitSizeHeight);
        paint.setFilterBitmap(true); // これでリサイズしても画像がキレイになる
        paint.setAntiAlias(true);
        revised.drawBitmap(bitmap, src, dest, paint);
        bitmap.recycle();
        return backResized;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ステータスバーを非表示にする
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (screenMetrics == null) {
            screenMetrics = new ScreenLayout(this);
        }
    }
    /**
     * Keep-screen-on is tied to the resumed state: it is set in onResume and cleared here, so the
     * device may sleep only while this activity is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // スリープさせる
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
    }
@Override
protected void onResume() {
    super.onResume();
    // スリープさせない
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

}

}
