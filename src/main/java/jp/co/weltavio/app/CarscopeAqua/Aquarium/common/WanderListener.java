/*
 * Starts the first random wander step. It nudges the fish's target by a random offset, swims there
 * in a straight line at constant speed while easing the rotation back to 0, and then passes on to
 * WanderStepListener for the next step.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import java.util.Random;

final class WanderListener implements Animation.AnimationListener {
    final RandomMoveListener controller;

    WanderListener(RandomMoveListener controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        try {
            Random random = new Random();

			// nextInt(2r) returns 0 to 2r-1, so r minus the draw lies in -r+1 to r before it is
			// scaled by inverseSpeed. With r = 20, a draw of 35 and inverseSpeed 0.5, this gives
			// -15 * 0.5 = -7.5, truncated to -7. A jitterRange of 0 or less makes nextInt throw,
			// and the catch then starts no step.
			int deltaX = (int) ((this.controller.fish.settings.jitterRange - random.nextInt((2 * this.controller.fish.settings.jitterRange))) * this.controller.fish.inverseSpeed);
            int deltaY = (int) ((this.controller.fish.settings.jitterRange - random.nextInt((2 * this.controller.fish.settings.jitterRange))) * this.controller.fish.inverseSpeed);
            (this.controller.fish.target).x += deltaX;
            (this.controller.fish.target).y += deltaY;

            RotateAnimation rotate = new RotateAnimation(this.controller.fish.angle, 0f, this.controller.fish.pivot.x,
                    this.controller.fish.pivot.y);
            TranslateAnimation move = new TranslateAnimation((float) this.controller.fish.position.x,
                    (float) this.controller.fish.target.x, (float) this.controller.fish.position.y, (float) this.controller.fish.target.y);
            // Duration grows with distance, speed and FishSprite2.scale: a distance of 10 with
            // speed 1.5 and scale 1 gives 1500 ms.
            int duration = (int) (FishSprite2.distance(this.controller.fish.position, this.controller.fish.target) * 100f
                    * this.controller.fish.speed * FishSprite2.scale);

            AnimationSet set = new AnimationSet(true);
            set.addAnimation(rotate);
            set.addAnimation(move);
            set.setDuration(duration);
            set.setFillAfter(true);
            set.setInterpolator(new LinearInterpolator());
            set.setAnimationListener(new WanderStepListener(this));
            this.controller.fish.view.startAnimation(set);

            // The rotation above ends at 0, so the stored angle is set to match.
            this.controller.fish.angle = 0 ;
            this.controller.fish.position.set(this.controller.fish.target.x, this.controller.fish.target.y);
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
