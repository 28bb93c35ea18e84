/*
 * Runs one random wandering step each time a fish's move animation ends, attaching a new instance
 * of itself to the next move. Step sizes and timing follow the same formulas as FixedEndListener.
 * The chain stops when the new target reaches maxX + 100 or beyond, because that move gets no
 * listener, or when any exception is thrown.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import java.util.Random;

final class ReturnEndListener implements Animation.AnimationListener {
	/** 親のクラス */
	final FishSprite owner;
	/**
	 * コンストラクタ
	 * @param parent 親のクラス
	 */
	ReturnEndListener(FishSprite parent) {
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
			set.setDuration(secondTime);

			// 範囲内にいる間は次の移動を登録する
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
