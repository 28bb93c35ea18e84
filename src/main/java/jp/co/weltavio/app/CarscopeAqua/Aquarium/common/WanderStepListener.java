/*
 * Runs each later wander step with the same random jitter, straight move and rotation back to 0 as
 * the first step. The difference is that the new set becomes fish.currentAnimation and reports its
 * end to the fish's own listener.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import java.util.Random;

final class WanderStepListener implements Animation.AnimationListener {
    final WanderListener parent;

    WanderStepListener(WanderListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        try {
            Random random = new Random();

			// Offsets add to the previous target rather than to a fixed centre, so the target
			// wanders step by step from wherever the last step left it.
			int deltaX = (int) ((this.parent.controller.fish.settings.jitterRange - random.nextInt((2 * this.parent.controller.fish.settings.jitterRange))) * this.parent.controller.fish.inverseSpeed);
            int deltaY = (int) ((this.parent.controller.fish.settings.jitterRange - random.nextInt((2 * this.parent.controller.fish.settings.jitterRange))) * this.parent.controller.fish.inverseSpeed);
            (this.parent.controller.fish.target).x += deltaX;
            (this.parent.controller.fish.target).y += deltaY;

            // If angle changed since the previous step it is eased back to 0 here; if it is still
            // 0, the fish just stays level.
            RotateAnimation rotate = new RotateAnimation(this.parent.controller.fish.angle, 0f, this.parent.controller.fish.pivot.x,
                    this.parent.controller.fish.pivot.y);
            TranslateAnimation move = new TranslateAnimation((float) this.parent.controller.fish.position.x,
                    (float) this.parent.controller.fish.target.x, (float) this.parent.controller.fish.position.y, (float) this.parent.controller.fish.target.y);
            // This uses the same formula as the first step. A zero distance, for example when both
            // offsets come out as 0, gives a 0 ms step.
            int duration = (int) (FishSprite2.distance(this.parent.controller.fish.position, this.parent.controller.fish.target) * 100f
                    * this.parent.controller.fish.speed * FishSprite2.scale);

            // The fish itself listens for the end of this step and continues the cycle
            this.parent.controller.fish.currentAnimation = new AnimationSet(true);
            this.parent.controller.fish.currentAnimation.addAnimation(rotate);
            this.parent.controller.fish.currentAnimation.addAnimation(move);
            this.parent.controller.fish.currentAnimation.setDuration(duration);
            this.parent.controller.fish.currentAnimation.setAnimationListener(this.parent.controller.fish);
            // Fill-after keeps the view at the target once the step ends, until the next set
            // replaces it.
            this.parent.controller.fish.currentAnimation.setFillAfter(true);
            this.parent.controller.fish.currentAnimation.setInterpolator(new LinearInterpolator());
            this.parent.controller.fish.view.startAnimation(this.parent.controller.fish.currentAnimation);

            // Angle and position are updated right after starting, so the next step computes from
            // the target and from angle 0.
            this.parent.controller.fish.angle = 0;
            this.parent.controller.fish.position.set(this.parent.controller.fish.target.x, this.parent.controller.fish.target.y);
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
