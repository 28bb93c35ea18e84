/*
 * Starts a straight move of the fish from its position to its target, keeping its current angle,
 * and ends the chain there because the set gets no listener.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

final class MoveListener implements Animation.AnimationListener {
    final FishSprite2 fish;

    MoveListener(FishSprite2 fish) {
        this.fish = fish;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        try {
            // The distance, truncated, is used directly as milliseconds: a distance of 150.7 gives
            // 150 ms, and a fish already at its target gets 0 ms.
            int duration = (int) FishSprite2.distance(this.fish.position, this.fish.target);
            RotateAnimation rotate = new RotateAnimation(this.fish.angle, this.fish.angle, this.fish.pivot.x, this.fish.pivot.y);
            TranslateAnimation move = new TranslateAnimation((float) this.fish.position.x,
                    (float) this.fish.target.x, (float) this.fish.position.y, (float) this.fish.target.y);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(rotate);
            set.addAnimation(move);
            set.setDuration(duration);
            set.setFillAfter(true);
            this.fish.view.startAnimation(set);
            // Position is updated as soon as the move starts, so any later step begins from the
            // target.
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
