/*
 * Sends the fish on its last leg toward its target while shrinking it to nothing, then hands over
 * to ScaleOutEndListener, which hides the fish and arranges its restart.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

final class ScaleOutListener implements Animation.AnimationListener {
    final FishSprite2 fish;

    ScaleOutListener(FishSprite2 fish) {
        this.fish = fish;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        try {
            // The distance truncated to int is the duration in milliseconds, so a leg of 300.4
            // lasts 300 ms.
            int duration = (int) FishSprite2.distance(this.fish.position, this.fish.target);
            RotateAnimation rotate = new RotateAnimation(this.fish.angle, this.fish.angle, this.fish.pivot.x, this.fish.pivot.y);
            TranslateAnimation move = new TranslateAnimation((float) this.fish.position.x,
                    (float) this.fish.target.x, (float) this.fish.position.y, (float) this.fish.target.y);
            // Both axes go from 1 to 0 about the target point, so the sprite collapses into the
            // spot where the move ends.
            ScaleAnimation scale = new ScaleAnimation(1f, 0f, 1f, 0f, (float) this.fish.target.x, (float) this.fish.target.y);
            AnimationSet set = new AnimationSet(true);

            set.addAnimation(rotate);
            set.addAnimation(move);
            set.addAnimation(scale);
            set.setDuration(duration);
            set.setFillAfter(true);
            set.setAnimationListener(new ScaleOutEndListener(this));
            this.fish.view.startAnimation(set);
            // Position jumps to the target right after the start, while the view is still
            // animating toward it.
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
