/*
 * Second intro stage: shows the view and grows it from 10% to full size over 2 s while moving it
 * right by barWidth. It then hands the result to the fish loop as currentAnimation with the fish
 * as listener. Any exception, such as from a view cleared by recycle, is swallowed.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.graphics.Point;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * アニメーション処理後の次ステップ移動処理
 *
 */
final class IntroAnimationListener implements Animation.AnimationListener {
	
	/**
	 * 
	 * @param owner
	 */
	IntroAnimationListener(FishSprite2 owner){
		this.fish = owner;
	}
	
	final FishSprite2 fish;
	@Override
	public final void onAnimationEnd(Animation animation) {
		try{
			fish.view.setVisibility(ImageView.VISIBLE);
		
			Point pivot  = new Point (fish.frames[0].getWidth() / 2, fish.frames[0].getHeight() / 2);
			// Offsets by half the size of frame 0: position (100, 300), barWidth 200 and a 160x80
			// frame give (220, 260).
			fish.target.set(fish.position.x + fish.settings.barWidth - pivot.x, fish.position.y - pivot.y);
		
			int duration = 2000;
			TranslateAnimation moveAnimation =  new TranslateAnimation(fish.position.x, fish.target.x, fish.position.y,
						fish.target.y); 			
		
			ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, 
					fish.position.x , fish.position.y); 			
		
			fish.currentAnimation = new AnimationSet(true);
			fish.currentAnimation.addAnimation(moveAnimation);
			fish.currentAnimation.addAnimation(scaleAnimation);
			fish.currentAnimation.setDuration(duration);		
			fish.currentAnimation.setAnimationListener(fish);
			fish.currentAnimation.setFillAfter(true);
		
			// Remember where we are.
			fish.position.set(fish.target.x, fish.target.y);
		
			// position is set before the move plays, as in the fish's own moves, and frame ticking
			// starts right after.
			fish.view.startAnimation(fish.currentAnimation);	
		
			//	フレーム送りタイマーを開始する
			fish.startTimer();
		
		}catch(Exception ex){}
		
	}
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}


	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
