/*
 * Moves the turned fish from its position to its target with a fixed 180-degree rotation, then
 * passes control to TurnEndListener for the pause before hiding.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

final class TurnListener implements Animation.AnimationListener {
    final FishSprite2 fish;

    TurnListener(FishSprite2 fish) {
        this.fish = fish;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        try {
            // This leg takes 50 ms per unit of distance, truncated: a distance of 40 lasts 2000
            // ms, far slower than the 1 ms per unit of a plain move.
            int duration = (int) (50f * FishSprite2.distance(this.fish.position, this.fish.target));
            RotateAnimation rotate = new RotateAnimation(180f, 180f, this.fish.pivot.x, this.fish.pivot.y);
            TranslateAnimation move = new TranslateAnimation((float) this.fish.position.x,
                    (float) this.fish.target.x, (float) this.fish.position.y, (float) this.fish.target.y);

            AnimationSet set = new AnimationSet(true);
            set.addAnimation(rotate);
            set.addAnimation(move);
            set.setDuration(duration);
            set.setFillAfter(true);
            set.setAnimationListener(new TurnEndListener(this));
            this.fish.view.startAnimation(set);
            // Set right away so that TurnEndListener's hold starts at the target.
            this.fish.position.set(this.fish.target.x, this.fish.target.y);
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
