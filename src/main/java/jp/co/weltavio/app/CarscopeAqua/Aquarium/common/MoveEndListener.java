/*
 * When an animation it listens to ends, starts a translate animation on mover.view from
 * mover.position to mover.target, then records target as the new position. The duration is
 * FishSprite2.distance of the two points, truncated to int milliseconds.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

// 画像表示移動アニメーション終了リスナー
final class MoveEndListener implements Animation.AnimationListener {
	// 呼び出し元
	final FishSprite2 mover;
	// コンストラクタ
	MoveEndListener(FishSprite2 com) {
		mover = com;
	}
	@Override
	public void onAnimationRepeat(Animation anim) {
	}
	@Override
	public void onAnimationStart(Animation anim) {
	}
	@Override
	public void onAnimationEnd(Animation anim) {
		try {
			// 目標座標へ進む
			int second = (int)FishSprite2.distance(mover.position, mover.target);
			TranslateAnimation changeDir = new TranslateAnimation(
					mover.position.x, mover.target.x, mover.position.y, mover.target.y);
			AnimationSet animSet = new AnimationSet(true);
			animSet.addAnimation(changeDir);
			animSet.setDuration(second);
			// fillAfter keeps the view drawn at the target once the move finishes.
			animSet.setFillAfter(true);
			// position is only updated after this call, and the TranslateAnimation was built with
			// the old coordinates as its start.
			mover.view.startAnimation(animSet);
			// 座標をセット
			mover.position.set(mover.target.x, mover.target.y);
		} catch (Exception e) {
			// 例外は無視
		}
	}
}
