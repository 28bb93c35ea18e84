package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.graphics.Bitmap;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

/**
 * Every per-fish array has a fixed 10 entries. riseSteps and swayOffsets start at 0 and alphas at
 * 0.0f.
 */
public final class FishImageHolder {

	// 魚画像(読み込み元データ)
	public Bitmap bitmap;
	// 魚画像保持用
	public ImageView[] views = new ImageView[10];
	// アニメーションセット
	public AnimationSet[] animations = new AnimationSet[10];
	// 半透明の度合い
	public float alphas[] = new float[10];
	public int[] riseSteps = new int[10];
	public int[] swayOffsets = new int[10];

	// コンストラクタ
	public FishImageHolder() {
	}
}
