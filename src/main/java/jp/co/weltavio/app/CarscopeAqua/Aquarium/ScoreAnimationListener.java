/*
 * Runs when an animation on the score screen ends. It flips the activity's scoreType between 0 and
 * 1, refreshes the scores, redraws the chart in the new mode, and fades the chart back in from
 * half opacity over 500 ms.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

// スコアアニメーションリスナ
final class ScoreAnimationListener implements Animation.AnimationListener {

	// 参照アクティビティ
	final AquariumScoreActivity activity;

	// コンストラクタ
	ScoreAnimationListener(AquariumScoreActivity act) {
		activity = act;
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
	}

	@Override
	public void onAnimationStart(Animation anim) {
	}

	@Override
	public void onAnimationEnd(Animation anim) {
		// An exception anywhere in these steps is swallowed, so scoreType may already be flipped
		// even though the chart was not redrawn.
		try {
			// 表示スコア種別を変更
			activity.scoreType = activity.scoreType == 0 ? 1 : 0;
			// スコアを再設定
			activity.refreshScores();
			// グラフ再表示
			activity.chartView.setMode(activity.scoreType);
			activity.chartView.invalidate();
			// フェードインアニメーション開始
			AlphaAnimation fadein;
			fadein = new AlphaAnimation(0.5f, 1.0f);
			fadein.setDuration(500);
			fadein.setInterpolator(new LinearInterpolator());
			activity.chartView.startAnimation(fadein);
		} catch (Exception e) {
			// 例外は無視
		}
	}

}
