/*
 * Animation callback that starts a mode 3 fish wandering once its placement animation ends. It
 * shifts the target by a random step scaled by inverseSpeed and animates from the current position
 * to it, with a duration proportional to the distance. While target.x stays below maxX + 100 it
 * attaches a ReturnEndListener, so the moves keep chaining. Any exception ends the chain silently.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import java.util.Random;

final class FixedEndListener implements Animation.AnimationListener {
	/** 親のクラス */
	final FishSprite owner;

	/**
	 * コンストラクタ
	 * @param parent 親のクラス
	 */
	FixedEndListener(FishSprite parent) {
		this.owner = parent;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		try {
			Random random = new Random();
			// For a range r, the x step spans -(r-1) to 2r-1 and averages r/2, so with a positive
			// inverseSpeed the fish drifts right. The y step spans -(r-1) to r; with r = 100 that
			// is -99 to 100.
			int positionX = (int) (owner.inverseSpeed * (random.nextInt(owner.settings.wanderRange * 2) - random.
						nextInt(owner.settings.wanderRange)));
			int positionY = (int) (owner.inverseSpeed * (owner.settings.wanderRange - random.nextInt(owner.settings.wanderRange * 2)));

			owner.target.x += positionX;
			owner.target.y += positionY;
			// 移動量から所要時間を計算
			int secondTime = (int) (owner.distance(owner.position, owner.target) * 100f * owner.speed * owner.scale);

			TranslateAnimation anim;
			anim = new TranslateAnimation(owner.position.x, owner.target.x, owner.position.y, owner.target.y);
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(anim);
			// 再セット
			set.setDuration(secondTime);

			if (owner.target.x < owner.maxX + 100) {
				set.setAnimationListener(new ReturnEndListener(owner));
			}
			set.setFillAfter(true);
			set.setInterpolator(new LinearInterpolator());

			owner.view.startAnimation(set);
			owner.position.set(owner.target.x, owner.target.y);
		} catch (Exception e) {
			// 例外時はアニメーションを続けない
		}
	}
}
