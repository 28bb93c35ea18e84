package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.view.View;
import android.view.animation.Animation;

final class HideListener implements Animation.AnimationListener {
    final TurnEndListener parent;

    HideListener(TurnEndListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        try {
            // Clearing first drops the fill-after transform. GONE takes the view out of the
            // layout. Phase then returns to 0.
            this.parent.parent.fish.view.clearAnimation();
            this.parent.parent.fish.view.setVisibility(View.GONE);
            this.parent.parent.fish.action = 0;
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
