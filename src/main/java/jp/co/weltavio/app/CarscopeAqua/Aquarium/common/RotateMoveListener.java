/*
 * Completes a horizontal dash for actions 0 to 3. After the zero-length hold ends, it moves the
 * view from position to target while rotating from the current angle to 0. It then stores the set
 * as currentAnimation with the fish as listener, so its end leads back to chooseNextAction.
 * Exceptions are swallowed.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * アニメーションのリスナを保持（アニメーション細かい）
 *
 */
final class RotateMoveListener implements Animation.AnimationListener {
	final FishSprite2 fish;
	RotateMoveListener(FishSprite2 owner) {
		this.fish = owner;
	}

	/* (Non Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
		try{
			// Rotation. 
			int toDegrees = 0;
			
			// Same rate as the up and down swim, so 75 px at speed and scale of 1 lasts 750 ms.
			int duration = (int) (fish.distance(fish.position, fish.target) * 10.0f * fish.speed * AquariumSprite.scale);
			
			//	移動量計算
			RotateAnimation rotateAnimation = new RotateAnimation(fish.angle, toDegrees, fish.pivot.x, fish.pivot.y);
			TranslateAnimation moveAnimation =  new TranslateAnimation(fish.position.x, fish.target.x, fish.position.y, fish.target.y);
			
			fish.currentAnimation = new AnimationSet(true);
			fish.currentAnimation.addAnimation(rotateAnimation);
			fish.currentAnimation.addAnimation(moveAnimation);			
			fish.currentAnimation.setDuration(duration);			
			fish.currentAnimation.setAnimationListener(fish);
			fish.currentAnimation.setFillAfter(true);
			fish.currentAnimation.setInterpolator(new LinearInterpolator());
	
			fish.view.startAnimation(fish.currentAnimation);	
			
			// angle and position are updated right after starting, as in the fish's own moves.
			fish.angle = toDegrees;
			
			// Remember where we are.
			fish.position.set(fish.target.x, fish.target.y);
		}catch(Exception ex){
			
		}
		
	}

	/* (Non Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
	 */
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	/* (Non Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
	 */
	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
