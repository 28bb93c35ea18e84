/*
 * Base for a sprite drawn in its own ImageView; subclasses and package listeners read and write
 * its position, target, angle, pivot, frames and frame fields directly. The constructor only
 * creates the hidden view, so loadFrames must be called next. loadFrames decodes the images once,
 * then stops any frame timer and calls startIntro. startTimer ticks every 200 ms through handler
 * to advance frames, and recycle stops the timer and releases the view and bitmaps.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.widget.ImageView;

import java.util.Timer;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.AquariumActivityBase;

/**
 * 
 * アニメーションを実行する際、基本となるクラス
 *
 */
public abstract class AquariumSprite {
	
	protected Point position;
	protected Point target;
	public ImageView view;
	protected int frame;
	protected int action = 0;
	/**
	 * Slots 4 to 7 hold the decoded images and slots 0 to 3 hold their horizontal mirrors, so at
	 * most four resource ids fit.
	 */
	protected Bitmap[] frames = new Bitmap[8];
	/**
	 * Degrees where the last rotate animation ended; the next rotate animation starts from this
	 * value.
	 */
	protected int angle = 0;
	protected Point pivot = new Point(0, 0);
	protected ScreenLayout settings;
	
	protected float speed = 1.0f;		//	速度
	/**
	 * Step distances are multiplied by this and durations by speed; a speed of 2 gives 0.5 here.
	 */
	protected float inverseSpeed = 1.0f;//	速度係数（逆。時間を入力しても距離に換算されるようにする係数）
	/**
	 * Shared by all sprites; it multiplies every animation duration that is computed from a
	 * distance.
	 */
	protected static float scale = 1.0f;
	
	protected int maxX = 0;
	protected int maxY = 0;
	private int[] frameIds;
	private float densityScale;
	private Timer timer = null;	//	タイマーインスタンス
	/**
	 * Field initializers run before this body, so the later mActivity = null does not undo the
	 * assignment below, and the Handler binds to the looper of the thread that builds the sprite.
	 */
	public AquariumSprite(AquariumActivityBase activity, int[] frameIds, float densityScale, float speed) {
		//	アクティビティ保持
		mActivity = activity;
		//	画面サイズを取得
		settings = AquariumActivityBase.screenMetrics;
		//	画面種類ごとの係数を保持
		this.speed = speed;
		this.inverseSpeed = 1.0f / speed;
		
		//	画面サイズから移動可能領域を算出
		maxX = settings.screenLongSide;
		// Movement bounds treat the long side as width and the short side as height; maxY is also
		// the height that decoded frames are scaled to.
		maxY = settings.screenShortSide;
		
		//	初期位置を初期化
		view = new ImageView(mActivity.getApplicationContext());

		position = new Point(0, 0);
		target = new Point(0, 0);
		
		AquariumActivityBase.placeView(view, position.x, position.y);
		
		view.setVisibility(ImageView.GONE);
		
		this.frameIds = frameIds;
		this.densityScale = densityScale;
	}
	
	/**
	 * 
	 * アニメーション用イベントハンドラ
	 */
	Handler handler = new Handler();
	

	
	/**
	 * 
	 * 座標間の距離を算出
	 * @param p0
	 * @param p1
	 * @return
	 */
	protected static float distance(Point p0, Point p1){
		return (float) Math.sqrt( Math.pow(p0.x - p1.x, 2) + Math.pow(p0.y - p1.y, 2));
	}
	
	/**
	 * 
	 * 表示サイズに対する係数を呼び出し元から設定する
	 * @param scale
	 */
	public static void setScale(float scale){
		AquariumSprite.scale = scale;
	}
	
	protected abstract void startIntro();
	/**
	 * 
	 * 表示する画像を変更する
	 * @param frame
	 */
	protected final void setFrame(int frame){
		this.frame = frame;
		if(view != null){
			view.setImageBitmap(frames[this.frame]);
		}
	}
	
	/**
	 * 
	 * 破棄先処理
	 */
	public void recycle(){
		
		this.stopTimer();
		if(view != null){
			view.clearAnimation();
			view.setImageDrawable(null);
			view = null;
		}

		for(int i = 0; i < frames.length; i++){
			if(frames[i] != null){
				frames[i].recycle();
			}
		}
		
	}
	
	
	/**
	 * 
	 * デフォルト処理：画像をロードして画面外（原点）に用意する
	 */
	public final void loadFrames() {
		if(frames[0] == null){
	        int frameIds[] = this.frameIds;
	        float densityScale = this.densityScale;
	        
			Resources res = mActivity.getApplication().getResources();

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
		      BitmapFactory.decodeResource(res, frameIds[0], options);
		      
		      float canvas_width= options.outWidth;
		      float canvas_height= options.outHeight;
		      

		      if ((canvas_width > maxX * densityScale)
			          || (canvas_height > maxY * densityScale)) {
				double widthScale = canvas_width / (maxX * densityScale);
				double heightScale = canvas_height / (maxY * densityScale);
				// The sample size is the larger ratio, truncated. A 4000x2000 image with maxX
				// 1920, maxY 1080 and density 1 gives ratios of 2.08 and 1.85, so inSampleSize is
				// 2.
				int scale = (int)Math.max(widthScale, heightScale);
				options.inSampleSize = scale;
			}
			options.inJustDecodeBounds = false;
			
			for (int i = 0; i < frameIds.length; i++) {			
				Bitmap tempFrame = BitmapFactory.decodeResource(res, frameIds[i], options);
				// s makes the frame height equal maxY * densityScale. A 1000x500 decode with a
				// target of 1080 gives s near 0.463 and a 2160x1080 frame.
				float s = tempFrame.getHeight()/(float)(maxY * densityScale);
						
				float w = tempFrame.getWidth() / s;
				float h = tempFrame.getHeight() / s;
				
			    frames[i+4] = Bitmap.createBitmap((int)w, (int)h, Bitmap.Config.ARGB_4444);
			    Canvas canvas = new Canvas(frames[i+4]);
			    Paint paint = new Paint();
			 
			    // dst covers the decoded image and is passed as the source region, while src
			    // covers the new bitmap and is the destination, so the whole image is stretched
			    // onto the new bitmap.
			    Rect dst = new Rect(0,0,tempFrame.getWidth(),tempFrame.getHeight());
			    Rect src = new Rect(0,0,(int)w,(int)h);
			 
			    paint.setFilterBitmap(true);
			    paint.setAntiAlias(true);
			    canvas.drawBitmap(tempFrame, dst, src, paint);
			    tempFrame.recycle();

				//反転させる
				Matrix mtx = new Matrix();
			    mtx.setScale(-1, 1);
			    frames[i] = Bitmap.createBitmap(frames[i+4], 0, 0, frames[i+4].getWidth(), frames[i+4].getHeight(), mtx, true);

			}
			this.setFrame(4);
			
		}
		// Runs on every call, so a second call restarts the intro without decoding again.
		if(view != null){
			//	ピボット（つまり回転軸ね）
			pivot.set(view.getWidth() / 2, view.getHeight() / 2);
			
			//	前のタイマーがあったら消しときます
			this.stopTimer();
			//	アニメーションのスタート（継承先に実装）
			this.startIntro();
		}
	}
	
	//アクティビティー
	private AquariumActivityBase mActivity = null;


	/**
	 * 
	 * タイマー終了
	 */
	public final void stopTimer(){
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		
	}

	/**
	 * 
	 * タイマー起動
	 */
	protected final void startTimer(){
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		// A daemon timer that fires at once and then every 200 ms; cancelling the old timer first
		// keeps one ticker per sprite.
		timer = new Timer(true);
		timer.schedule(new SpriteTickTask(this), 0,200);
	}

}
