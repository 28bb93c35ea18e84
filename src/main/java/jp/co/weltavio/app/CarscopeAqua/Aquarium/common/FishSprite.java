/*
 * Sprite for one aquarium fish whose intro motion depends on the mode passed at construction.
 * Modes 1 and 2 start near their configured start point with a random vertical offset and swim in
 * a straight line off the left or right edge over 60 seconds, tilted to match the path. Mode 3 is
 * placed at its start point with a zero-length animation whose end hands control to
 * FixedEndListener, which chains random wandering moves. For any other mode, startIntro() does
 * nothing.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import java.util.Random;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.AquariumActivityBase;

/**
 * 水族館の魚を制御する
 *
 */
public final class FishSprite extends AquariumSprite {
	/** アニメーションID */
	private int mode = -1;

	/**
	 * コンストラクタ
	 * @param parent 親のクラス
	 * @param rec 画像
	 * @param scale 生成時の縮尺率
	 * @param MODE_FISH 表示ID
	 */
	public FishSprite(AquariumActivityBase parent, int[] rec, float scale, int MODE_FISH) {
		super(parent, rec, scale, 1.0f);
		mode = MODE_FISH;
	}

	@Override
	protected final void startIntro() {
		if (mode == 1) { // 魚1
			pivot.set(view.getWidth() / 2, view.getHeight() / 2);
			setFrame(0);
			view.setVisibility(View.VISIBLE);

			Random random = new Random();

			// The offset nextInt(s) * 2 - nextInt(s) ranges from -(s-1) to 2(s-1), for example -49
			// to 98 for a spread of 50, so on average it moves the fish down. startSpread must be
			// positive, or nextInt throws.
			position.set(settings.fish1Start.x , settings.fish1Start.y
					+ (random.nextInt(settings.startSpread) * 2 - random.nextInt(settings.startSpread)));
			// The target x lies a full frame width past the left edge, so the fish leaves the
			// screen completely.
			target.set((maxX + frames[0].getWidth()) * -1,
					(settings.fish1Start.y + (random.nextInt(settings.startSpread) * 2 - random.nextInt(settings.startSpread))));
			// 水面より上を飛び跳ねないようにする
			if (position.y < settings.surfaceLimit) {

				// A point above the surface limit is moved to half a frame width below surfaceTop.
				// A point past maxY is moved to half a width above maxY.
				position.y = settings.surfaceTop + frames[0].getWidth() / 2;

			} else if (position.y > maxY) {
				position.y = maxY - frames[0].getWidth() / 2;
			}
			// 水面より上を飛び跳ねないようにする
			if (target.y < settings.surfaceLimit) {
				target.y = settings.surfaceTop + frames[0].getWidth() / 2;
			} else if (target.y > maxY) {
				target.y = maxY - frames[0].getWidth() / 2;
			}
			// Takes the atan of the path slope and converts it to whole degrees. A rotation with
			// equal start and end angles holds that fixed tilt for the whole swim.
			final double angle = Math.atan((double) (target.y - position.y) / (target.x - position.x));
			int a = (int)(angle * 180.0 / Math.PI);

			AnimationSet set = new AnimationSet(true);
			TranslateAnimation anim;
			anim = new TranslateAnimation(position.x, target.x, position.y, target.y);
			RotateAnimation anim2;
			anim2 = new RotateAnimation(a, a, pivot.x, pivot.y);
			set.addAnimation(anim2);
			set.addAnimation(anim);
			// Both animations share the 60-second duration and the linear interpolator. Fill-after
			// keeps the fish at the target once the animation ends.
			set.setDuration(60000);
			set.setFillAfter(true);
			set.setInterpolator(new LinearInterpolator());

			view.startAnimation(set);
			startTimer();
		} else if (mode == 2) { // 魚2
			pivot.set(view.getWidth() / 2, view.getHeight() / 2);
			setFrame(4);
			view.setVisibility(View.VISIBLE);
			Random random = new Random();

			position.set(settings.fish2Start.x , settings.fish2Start.y
					+ (random.nextInt(settings.startSpread) * 2 - random.nextInt(settings.startSpread)));
			// Mode 2 mirrors mode 1, but it starts from fish2Start with frame 4 and exits a frame
			// width past the right edge.
			target.set(maxX + frames[0].getWidth(),
					(settings.fish2Start.y + (random.nextInt(settings.startSpread) * 2 - random.nextInt(settings.startSpread))));

			if (position.y < settings.surfaceLimit) { // 水面より上を飛び跳ねないようにする
				position.y = settings.surfaceTop + frames[0].getWidth() / 2;

			} else if (position.y > maxY) {
				position.y = maxY - frames[0].getWidth() / 2;
			}
			if (target.y < settings.surfaceLimit) {// 水面より上を飛び跳ねないようにする
				target.y = settings.surfaceTop + frames[0].getWidth() / 2;
			} else if (target.y > maxY) {
				target.y = maxY - frames[0].getWidth() / 2;
			}
			final double angle = Math.atan((double) (target.y - position.y) / (target.x - position.x));
			int a = (int) (angle * 180.0 / Math.PI);

			AnimationSet set = new AnimationSet(true);
			TranslateAnimation anim;
			anim = new TranslateAnimation(position.x, target.x, position.y, target.y);
			RotateAnimation anim2;
			anim2 = new RotateAnimation(a, a, pivot.x, pivot.y);
			set.addAnimation(anim2);
			set.addAnimation(anim);
			set.setDuration(60000);
			set.setFillAfter(true);
			set.setInterpolator(new LinearInterpolator());
			view.startAnimation(set);
			startTimer();
		} else if (mode == 3) { // 魚3
			setFrame(4);
			view.setVisibility(View.VISIBLE);
			// Start and target are the same point and the duration is 0, so this animation only
			// places the fish and then fires its end callback.
			position.set(settings.fish3Start.x , settings.fish3Start.y);
			target.set(position.x, position.y);

			TranslateAnimation anim;
			anim = new TranslateAnimation(position.x, target.x, position.y, target.y);
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(anim);
			set.setDuration(0);
			// アニメーションの終わりにイベントを登録する
			set.setAnimationListener(new FixedEndListener(this));
			set.setFillAfter(true);
			set.setInterpolator(new LinearInterpolator());

			view.startAnimation(set);
		}
	}
}
