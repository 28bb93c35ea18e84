/*
 * Second wander step after actions 6 to 9: shifts target by a fresh random offset of up to
 * gapSmall, scaled by inverseSpeed. It levels the angle to 0 and plays the move over distance ×
 * 100 × speed × scale ms, then hands over to WanderListener. position is set to the new target as
 * the move starts, and exceptions are swallowed.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import java.util.Random;

/*/****************************************/
//	View回転処理用のリスナ
//	AnimationEndで実行される
/*/****************************************/
final class RandomMoveListener implements Animation.AnimationListener {

	final FishSprite2 fish;
	/**
	 * 
	 * @param owner
	 */
	RandomMoveListener(FishSprite2 owner) {
		this.fish = owner;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		try{

		Random random = new Random();

		int offsetX = (int) 
			((fish.settings.gapSmall - random.nextInt(fish.settings.gapSmall * 2)) * fish.inverseSpeed);
		int offsetY = (int) 
			((fish.settings.gapSmall - random.nextInt(fish.settings.gapSmall * 2)) * fish.inverseSpeed);
	

		fish.target.x += offsetX;
		fish.target.y += offsetY;		
	
		
		AnimationSet moveSet;							
		// Rotation. 
		int toDegrees = 0;
		
		// A distance of 10 with speed and scale of 1 gives 1000 ms; a distance of zero gives 0 ms.
		int duration = (int) (fish.distance(fish.position, fish.target) * 100.0f * fish.speed * AquariumSprite.scale);

		RotateAnimation rotateAnimation = new RotateAnimation(fish.angle, toDegrees, fish.pivot.x, fish.pivot.y);
		TranslateAnimation moveAnimation =  new TranslateAnimation(fish.position.x, fish.target.x, fish.position.y, fish.target.y);
		
		// Do it.
		moveSet = new AnimationSet(true);
		moveSet.addAnimation(rotateAnimation);
		moveSet.addAnimation(moveAnimation);
		moveSet.setDuration(duration);
		moveSet.setFillAfter(true);
		moveSet.setInterpolator(new LinearInterpolator());
		moveSet.setAnimationListener(new WanderListener(this));								
		
		fish.view.startAnimation(moveSet);
		
		// Recorded after starting, so the next rotation begins from 0.
		fish.angle = toDegrees;
		// Remember where we are.
		
		fish.position.set(fish.target.x, fish.target.y);
	} catch (Exception e) {
	}
	    }	
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	@Override
	public final void onAnimationStart(Animation animation) {
	}

	
}
