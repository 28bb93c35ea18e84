package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.view.animation.Animation;

final class HideListener implements Animation.AnimationListener {
    final TurnEndListener parent;

    HideListener(TurnEndListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        try {
            // Clearing first drops the fill-after transform. Visibility 8 is View.GONE, so the
            // view takes no layout space. Phase then returns to 0.
            this.parent.parent.fish.view.clearAnimation();
            this.parent.parent.fish.view.setVisibility(8);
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
