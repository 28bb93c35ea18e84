/*
 * Advances a fish sprite by one frame each time an animation ends. It swaps the shown bitmap
 * between two frame groups, then starts a 200 ms set that keeps the sprite's angle and position
 * while widening it from 60% to full width. The set is stored in fish.currentAnimation and reports
 * its end to the fish itself, so what runs next is up to the fish.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

final class FrameCycleListener implements Animation.AnimationListener {
    final FishSprite2 fish;

    FrameCycleListener(FishSprite2 fish) {
        this.fish = fish;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        try {
            // Switch between the first and the second group of frames
            if ((this.fish.frame >= 0) && (this.fish.frame <= 3)) {
                // A frame outside 0 to 7 is left as it is; if frames has no bitmap at that index
                // the next line throws, and the catch then ends this step without starting an
                // animation.
                this.fish.frame = 4;
            } else if ((this.fish.frame >= 4) && (this.fish.frame <= 7)) {
                this.fish.frame = 0;
            }
            this.fish.view.setImageBitmap(this.fish.frames[this.fish.frame]);
            RotateAnimation rotate = new RotateAnimation(this.fish.angle, this.fish.angle, this.fish.pivot.x, this.fish.pivot.y);
            TranslateAnimation move = new TranslateAnimation((float) this.fish.position.x, (float) this.fish.position.x,
                    (float) this.fish.position.y, (float) this.fish.position.y);
            // Only the X scale changes, from 0.6 to 1, pivoting on the fish position, so the
            // sprite stretches back to its normal width over the 200 ms.
            ScaleAnimation scale = new ScaleAnimation(0.6f, 1f, 1f, 1f, this.fish.position.x, this.fish.position.y);

            this.fish.currentAnimation = new AnimationSet(true);
            this.fish.currentAnimation.addAnimation(rotate);
            this.fish.currentAnimation.addAnimation(move);
            this.fish.currentAnimation.addAnimation(scale);
            this.fish.currentAnimation.setDuration(200);
            this.fish.currentAnimation.setFillAfter(true);
            this.fish.currentAnimation.setAnimationListener(this.fish);
            this.fish.view.startAnimation(this.fish.currentAnimation);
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
