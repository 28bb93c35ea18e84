/*
 * When the shrink-away animation ends, this hides the fish, resets it through
 * FishSprite2.resetAfterScaleOut and schedules a RestartTask on a new Timer.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.view.View;
import android.view.animation.Animation;

import java.util.Timer;

final class ScaleOutEndListener implements Animation.AnimationListener {
    final ScaleOutListener parent;

    ScaleOutEndListener(ScaleOutListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        try {
            this.parent.fish.view.clearAnimation();
            this.parent.fish.view.setVisibility(View.GONE);
            FishSprite2.resetAfterScaleOut(this.parent.fish);

            // Any earlier timer is cancelled first, so a restart scheduled by an earlier scale-out
            // cannot also fire.
            if (this.parent.fish.restartTimer != null) {
                this.parent.fish.restartTimer.cancel();
                this.parent.fish.restartTimer = null;
            }
            // Passing true makes the timer thread a daemon, so it does not keep the process alive.
            this.parent.fish.restartTimer = new Timer(true);

            this.parent.fish.restartTimer.schedule(new RestartTask(this), 10000);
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
