/*
 * Full-screen card that shows one award's title, rank, condition and bonus text, plus an optional
 * image. Two intent extras pick the entry: a category type from 1 to 6 and an index inside it.
 * onCreate resolves the strings and drawable in one switch and inflates fish_dialog. It then
 * resizes the image to bitmapSize times the screen's short side, using its own ScreenLayout. A tap
 * finishes with result 4096 only for type 1; the resized bitmap is recycled in onDestroy, and
 * onStart applies the landscape direction from AppSettings.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.ScreenLayout;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

public class AquariumDialog extends Activity implements OnClickListener {
	/**
	 * The share of the screen's short side that the image height should fill; onCreate overwrites
	 * it from the intent extra.
	 */
	private double bitmapSize = 1;		//画像のサイズ
	/**
	 * Resized image owned by this activity; it stays null when the chosen entry has no drawable.
	 */
	private Bitmap bitmap;
	private int titleType;
	private int titleIndex;
	private ScreenLayout metrics = null;

	@Override
	public void onClick(View v) {
		// Only type 1 reacts to a tap, returning result 4096 to the caller; for the other types
		// the tap does nothing.
		switch( titleType ){
		case 1: // 実績
			setResult(4096);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Measures the screen for this activity alone, separate from the static screenMetrics in
		// AquariumActivityBase.
		metrics = new ScreenLayout(this);
		Resources resources = getResources();
		// 0 means no image. Any entry that never assigns it leaves the ImageView empty.
		int imgResId = 0;
		String titleText=null,guideText=null,conditionText=null,bonusText=null;
		// Missing extras default to type 1 and index 0, which reaches the type 1 fallback and
		// closes the card at once.
		titleType = getIntent().getIntExtra("ExtraKeyFishTitleDialogType", 1);
		titleIndex = getIntent().getIntExtra("ExtraKeyFishTitleDialogIndex", 0);
		bitmapSize = getIntent().getDoubleExtra("ExtraKeyFishTitleDialogBmpSize", 0.0);
		// Each case fills all four strings from resources named after the category and index. Only
		// type 1 finishes on an unknown index; the other types, and any unknown type, carry on
		// with null strings.
		switch( titleType ){
		case 1: // ユーザー情報
			if(titleIndex == 1){
				titleText = resources.getString(R.string.USER_TITLE_LIST_1);
				guideText = resources.getString(R.string.USER_TITLE_LIST_RANK_1);
				conditionText = resources.getString(R.string.USER_TITLE_LIST_GUIDE_1);
				bonusText = resources.getString(R.string.USER_TITLE_LIST_BONUS_1);
				imgResId = R.drawable.fish_kumanomi1;
			}else if(titleIndex == 2){
				titleText = resources.getString(R.string.USER_TITLE_LIST_2);
				guideText = resources.getString(R.string.USER_TITLE_LIST_RANK_2);
				conditionText = resources.getString(R.string.USER_TITLE_LIST_GUIDE_2);
				bonusText = resources.getString(R.string.USER_TITLE_LIST_BONUS_2);
				imgResId = R.drawable.fish_nanyou1;
			}else if(titleIndex == 3){
				titleText = resources.getString(R.string.USER_TITLE_LIST_3);
				guideText = resources.getString(R.string.USER_TITLE_LIST_RANK_3);
				conditionText = resources.getString(R.string.USER_TITLE_LIST_GUIDE_3);
				bonusText = resources.getString(R.string.USER_TITLE_LIST_BONUS_3);
				imgResId = R.drawable.fish_powerblue1;
			}else if(titleIndex == 4){
				titleText = resources.getString(R.string.USER_TITLE_LIST_4);
				guideText = resources.getString(R.string.USER_TITLE_LIST_RANK_4);
				conditionText = resources.getString(R.string.USER_TITLE_LIST_GUIDE_4);
				bonusText = resources.getString(R.string.USER_TITLE_LIST_BONUS_4);
				imgResId = R.drawable.fish_reddiscuss1;
			}else if(titleIndex == 5){
				titleText = resources.getString(R.string.USER_TITLE_LIST_5);
				guideText = resources.getString(R.string.USER_TITLE_LIST_RANK_5);
				conditionText = resources.getString(R.string.USER_TITLE_LIST_GUIDE_5);
				bonusText = resources.getString(R.string.USER_TITLE_LIST_BONUS_5);
				imgResId = R.drawable.fish_redgrammy1;
			}else if(titleIndex == 6){
				titleText = resources.getString(R.string.USER_TITLE_LIST_6);
				guideText = resources.getString(R.string.USER_TITLE_LIST_RANK_6);
				conditionText = resources.getString(R.string.USER_TITLE_LIST_GUIDE_6);
				bonusText = resources.getString(R.string.USER_TITLE_LIST_BONUS_6);
				imgResId = R.drawable.fish_queenangel1;
			}else if(titleIndex == 7){
				titleText = resources.getString(R.string.USER_TITLE_LIST_7);
				guideText = resources.getString(R.string.USER_TITLE_LIST_RANK_7);
				conditionText = resources.getString(R.string.USER_TITLE_LIST_GUIDE_7);
				bonusText = resources.getString(R.string.USER_TITLE_LIST_BONUS_7);
				imgResId = R.drawable.fish_tsunodashi1;
			}else{
				// Returning right after finish() skips inflating the layout, so nothing is shown
				// for an unknown type 1 index.
				finish();
				return;
			}
			break;
		// Type 2 entries assign no drawable, so they appear as text only.
		case 2: // スタート情報
			if(titleIndex == 1){
				titleText = resources.getString(R.string.START_TITLE_LIST_1);
				guideText = resources.getString(R.string.START_TITLE_LIST_RANK_1);
				conditionText = resources.getString(R.string.START_TITLE_LIST_GUIDE_1);
				bonusText = resources.getString(R.string.START_TITLE_LIST_BONUS_1);
			}else if(titleIndex == 2){
				titleText = resources.getString(R.string.START_TITLE_LIST_2);
				guideText = resources.getString(R.string.START_TITLE_LIST_RANK_2);
				conditionText = resources.getString(R.string.START_TITLE_LIST_GUIDE_2);
				bonusText = resources.getString(R.string.START_TITLE_LIST_BONUS_2);
			}else if(titleIndex == 3){
				titleText = resources.getString(R.string.START_TITLE_LIST_3);
				guideText = resources.getString(R.string.START_TITLE_LIST_RANK_3);
				conditionText = resources.getString(R.string.START_TITLE_LIST_GUIDE_3);
				bonusText = resources.getString(R.string.START_TITLE_LIST_BONUS_3);
			}
			break;
		case 3: // 運転情報
			if(titleIndex == 1){
				titleText = resources.getString(R.string.DRIVE_TITLE_LIST_1);
				guideText = resources.getString(R.string.DRIVE_TITLE_LIST_RANK_1);
				conditionText = resources.getString(R.string.DRIVE_TITLE_LIST_GUIDE_1);
				bonusText = resources.getString(R.string.DRIVE_TITLE_LIST_BONUS_1);
				imgResId = R.drawable.gyogun_arowana;
			}else if(titleIndex == 2){
				titleText = resources.getString(R.string.DRIVE_TITLE_LIST_2);
				guideText = resources.getString(R.string.DRIVE_TITLE_LIST_RANK_2);
				conditionText = resources.getString(R.string.DRIVE_TITLE_LIST_GUIDE_2);
				bonusText = resources.getString(R.string.DRIVE_TITLE_LIST_BONUS_2);
				imgResId = R.drawable.gyogun_kumanomi;
			}else if(titleIndex == 3){
				titleText = resources.getString(R.string.DRIVE_TITLE_LIST_3);
				guideText = resources.getString(R.string.DRIVE_TITLE_LIST_RANK_3);
				conditionText = resources.getString(R.string.DRIVE_TITLE_LIST_GUIDE_3);
				bonusText = resources.getString(R.string.DRIVE_TITLE_LIST_BONUS_3);
				imgResId = R.drawable.gyogun_grammy;
			}
			break;
		case 4: // アクセル操作情報
			if(titleIndex == 1){
				titleText = resources.getString(R.string.ACCEL_TITLE_LIST_1);
				guideText = resources.getString(R.string.ACCEL_TITLE_LIST_RANK_1);
				conditionText = resources.getString(R.string.ACCEL_TITLE_LIST_GUIDE_1);
				bonusText = resources.getString(R.string.ACCEL_TITLE_LIST_BONUS_1);
				imgResId = R.drawable.background8;
			}else if(titleIndex == 2){
				titleText = resources.getString(R.string.ACCEL_TITLE_LIST_2);
				guideText = resources.getString(R.string.ACCEL_TITLE_LIST_RANK_2);
				conditionText = resources.getString(R.string.ACCEL_TITLE_LIST_GUIDE_2);
				bonusText = resources.getString(R.string.ACCEL_TITLE_LIST_BONUS_2);
				imgResId = R.drawable.background3;
			}else if(titleIndex == 3){
				// This entry assigns no drawable, unlike the first two in this category.
				titleText = resources.getString(R.string.ACCEL_TITLE_LIST_3);
				guideText = resources.getString(R.string.ACCEL_TITLE_LIST_RANK_3);
				conditionText = resources.getString(R.string.ACCEL_TITLE_LIST_GUIDE_3);
				bonusText = resources.getString(R.string.ACCEL_TITLE_LIST_BONUS_3);
			}
			break;
		case 5: // アイドリング情報
			if(titleIndex == 1){
				titleText = resources.getString(R.string.IDRING_TITLE_LIST_1);
				guideText = resources.getString(R.string.IDRING_TITLE_LIST_RANK_1);
				conditionText = resources.getString(R.string.IDRING_TITLE_LIST_GUIDE_1);
				bonusText = resources.getString(R.string.IDRING_TITLE_LIST_BONUS_1);
				imgResId = R.drawable.bubble_nico;
			}else if(titleIndex == 2){
				titleText = resources.getString(R.string.IDRING_TITLE_LIST_2);
				guideText = resources.getString(R.string.IDRING_TITLE_LIST_RANK_2);
				conditionText = resources.getString(R.string.IDRING_TITLE_LIST_GUIDE_2);
				bonusText = resources.getString(R.string.IDRING_TITLE_LIST_BONUS_2);
				imgResId = R.drawable.bubble_ring;
			}else if(titleIndex == 3){
				titleText = resources.getString(R.string.IDRING_TITLE_LIST_3);
				guideText = resources.getString(R.string.IDRING_TITLE_LIST_RANK_3);
				conditionText = resources.getString(R.string.IDRING_TITLE_LIST_GUIDE_3);
				bonusText = resources.getString(R.string.IDRING_TITLE_LIST_BONUS_3);
				imgResId = R.drawable.bubble_hakunetu;
			}
			break;
		case 6: // エコドライブ情報
			if(titleIndex == 1){
				titleText = resources.getString(R.string.ECO_TITLE_LIST_1);
				guideText = resources.getString(R.string.ECO_TITLE_LIST_RANK_1);
				conditionText = resources.getString(R.string.ECO_TITLE_LIST_GUIDE_1);
				bonusText = resources.getString(R.string.ECO_TITLE_LIST_BONUS_1);
				imgResId = R.drawable.fish_arowana1;
			}else if(titleIndex == 2){
				titleText = resources.getString(R.string.ECO_TITLE_LIST_2);
				guideText = resources.getString(R.string.ECO_TITLE_LIST_RANK_2);
				conditionText = resources.getString(R.string.ECO_TITLE_LIST_GUIDE_2);
				bonusText = resources.getString(R.string.ECO_TITLE_LIST_BONUS_2);
				imgResId = R.drawable.fish_seadragon;
			}else if(titleIndex == 3){
				titleText = resources.getString(R.string.ECO_TITLE_LIST_3);
				guideText = resources.getString(R.string.ECO_TITLE_LIST_RANK_3);
				conditionText = resources.getString(R.string.ECO_TITLE_LIST_GUIDE_3);
				bonusText = resources.getString(R.string.ECO_TITLE_LIST_BONUS_3);
				imgResId = R.drawable.fish_namazu1;
			}else if(titleIndex == 4){
				titleText = resources.getString(R.string.ECO_TITLE_LIST_4);
				guideText = resources.getString(R.string.ECO_TITLE_LIST_RANK_4);
				conditionText = resources.getString(R.string.ECO_TITLE_LIST_GUIDE_4);
				bonusText = resources.getString(R.string.ECO_TITLE_LIST_BONUS_4);
				imgResId = R.drawable.ufo;
			}
			break;
		}
		
		// The layout must be set before the findViewById calls below, or they would find no views.
		setContentView(R.layout.fish_dialog);
		// Listening on the root content view makes a tap anywhere on the card count.
		findViewById(android.R.id.content).setOnClickListener(this);
		
		((TextView)findViewById(R.id.TextViewFishTitle)).setText(titleText);
		((TextView)findViewById(R.id.TextViewRank)).setText(guideText);
		((TextView)findViewById(R.id.TextViewCondition)).setText(conditionText);
		((TextView)findViewById(R.id.TextViewBonus)).setText(bonusText);

		ImageView imageView = (ImageView)findViewById(R.id.ImageView);
		// The same two-pass decode as AquariumActivityBase.loadScaledBitmapWithConfig, written
		// inline with this activity's metrics and with the bitmapSize extra as the scale.
		if (imgResId != 0) {
	        //リサイズ読み込み
	        {
	            final float scale = (float)bitmapSize;
	            final Bitmap.Config config = Bitmap.Config.ARGB_4444;
	            Resources res = this.getResources();
	            BitmapFactory.Options options = new BitmapFactory.Options();
	            options.inJustDecodeBounds = true;
	            BitmapFactory.decodeResource(res, imgResId, options);
	            // イメージサイズを描画時と同じ方向にする
	            float orgW = options.outWidth;
	            float orgH = options.outHeight;
	            int ratioW = (int)(orgW / (metrics.screenLongSide * scale));
	            int ratioH = (int)(orgH / (metrics.screenShortSide * scale));
	            // Example: a 1024x768 drawable on a 1280x720 screen with bitmapSize 0.3 gives
	            // ratioW 1024/384=2 and ratioH 768/216=3. Min picks 2, so the decode is 512x384.
	            int ratio = Math.min(ratioW, ratioH);   // 大きいほうにあわせる
	            options.inJustDecodeBounds = false;
	            options.inSampleSize = ratio;
	            Bitmap bitmap = BitmapFactory.decodeResource(res, imgResId, options);

	            // bitmapをscale分だけ小さくします。
	            // bitmap.getHeight()が短い辺を表しているので，これで割ります
	            float bitSizeScale = bitmap.getHeight() / (scale * metrics.screenShortSide);
	            // Continuing the example, bitSizeScale is 384/216, about 1.78, so the card image
	            // becomes 288x216; its height always comes out as bitmapSize times the short side.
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

	            // Only the resized copy is kept; the intermediate decode is freed at once.
	            bitmap.recycle();
	            this.bitmap = backResized;
	            imageView.setImageBitmap(this.bitmap);
	        }
		}

	}
	
    @Override
    protected void onDestroy() {
    	// The field is null when no drawable was chosen or when onCreate finished early, so it is
    	// checked before recycling.
    	if(bitmap != null)
    		bitmap.recycle();
        super.onDestroy();
    } 
	
    @Override
    protected void onStart() {
    	super.onStart();
		// Read on every onStart, so a change to the reverse setting takes effect whenever this
		// screen comes back into view.
		if( AppSettings.getInstance().isScreenReverse() ){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
    }
}
