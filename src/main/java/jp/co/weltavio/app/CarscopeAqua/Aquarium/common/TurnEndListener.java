/*
 * After the turn move ends, this holds the fish flipped by 180 degrees at its current position for
 * five seconds, then lets HideListener hide it and reset its phase.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

final class TurnEndListener implements Animation.AnimationListener {
    final TurnListener parent;

    TurnEndListener(TurnListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        try {
            // The from and to angles are equal, so this keeps the turned pose instead of rotating.
            // Without it the view would drop back to its unrotated state once this set replaces
            // the previous one.
            RotateAnimation rotate = new RotateAnimation(180f, 180f, this.parent.fish.pivot.x, this.parent.fish.pivot.y);
            TranslateAnimation move = new TranslateAnimation((float) this.parent.fish.position.x,
                    (float) this.parent.fish.position.x, (float) this.parent.fish.position.y, (float) this.parent.fish.position.y);

            AnimationSet set = new AnimationSet(true);
            set.addAnimation(rotate);
            set.addAnimation(move);
            // The pause is a fixed 5000 ms, unlike the distance-based legs.
            set.setDuration(5000);
            set.setFillAfter(true);
            set.setAnimationListener(new HideListener(this));
            this.parent.fish.view.startAnimation(set);
            this.parent.fish.position.set(this.parent.fish.target.x, this.parent.fish.target.y);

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
