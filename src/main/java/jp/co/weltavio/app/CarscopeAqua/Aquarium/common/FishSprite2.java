/*
 * A fish that picks its next move in chooseNextAction from flags in a fixed priority and plays
 * that move as an AnimationSet on the view. Moves stored as currentAnimation, routeAnimation or
 * exitAnimation report back through onAnimationEnd, which chooses again or runs the next route
 * leg. Other moves hand off to listener classes that chain further animations. position jumps to
 * the destination when a move starts, not when it ends. moveTo, goToRoute, goToAltRoute and idle
 * only set flags that are read at the next choice, while beginSwim and exitTank start animations
 * at once.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.graphics.Point;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.Random;
import java.util.Timer;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.AquariumActivityBase;

/**
 * 
 * 魚表示クラス
 */
public final class FishSprite2 extends AquariumSprite implements Animation.AnimationListener {
	
	//	idleステートを抜けて通常スイムに入るループ数
	private int idleCount = 8;
	//	番兵
	private boolean edgeHit = false;
	//	idleステートフラグ
	private boolean idle = true;
	//	魚見に移動リクエスト（ステートうろうろ）
	boolean hasTarget = false;
	//	ゴール座標(魚見）
	private Point touchPoint = new Point(0, 0);
	//	ツアーモード経路フラグ
	private boolean routeRequested = false;
	//	引き抜きフラグ
	private boolean altRouteRequested = false;
	//	経路インデックス
	private int routeIndex = 0;
	//	経路ステップ
	private int routeStep = 0;
	
	//	引き抜きアニメーション
	private AnimationSet exitAnimation;
	
	//	経路アニメーション
	private AnimationSet routeAnimation;
	
	//	縮小して消えた後の再登場用
	Timer restartTimer = null;	
	
	//	遊泳アニメーション
	AnimationSet currentAnimation;
		
	Handler restartHandler = new Handler();
	

	/**
	 * Frames are decoded later by loadFrames, which then starts the intro.
	 */
	public FishSprite2(AquariumActivityBase activity, int[] frameIds, float densityScale, float speed) {
		super(activity, frameIds,densityScale, speed);
	}

	//	次の行動を選択して実行する
	private void chooseNextAction() {			
		// The rotation axis is reset to the centre of the view before every move.
		pivot.set(view.getWidth() / 2, view.getHeight() / 2);	
		// The priority order is idle, touch request, route, exit route, edge hit, remaining idle
		// swims, the swim after a turn, and then a random move. Route and edge flags are cleared
		// once used; hasTarget is not cleared here, so touch moves repeat until resetAfterScaleOut
		// or idle clears it.
		if (idle) {
			action = 200; // Idle	
		} else if (hasTarget) {
			action = 300; // Requested by touch	
		} else if (routeRequested) {
			//	ツアーモード時のイベント処理
			action = 400;
			routeRequested = false;
		} else if (altRouteRequested) {
			//	ツアーモード後のイベント処理
			action = 401;
			altRouteRequested = false;
		} else if (edgeHit) {
			//	端にぶつかった場合の処理
			if (frame >= 0 && frame <= 3)
				action = 10;
			else if (frame >= 4 && frame <= 7)
				action = 10;
			edgeHit = false;
		} else if (idleCount > 0) {
			//	遊泳ループ時の処理（idleに近いモーション）
			action = 4;
			// After startIntro sets idleCount to 5 to 8, that many choices in a row are action 4
			// when no higher flag is set.
			idleCount--;
		} else if (action == 10) {
			//	移動処理後イベント
			action = 0; // If we just turned around, go to Swim state.
		} else {
			//	ランダム移動
			Random random = new Random();
			// Gives 0 to 10 inclusive: 0 to 3 are a horizontal dash, 4 and 5 a swim up or down, 6
			// to 9 a small wander, and 10 a turn.
			action = (int) (random.nextInt(11));
		}
		
		//	このステート中のアクション処理		
		if (action >= 0 && action <= 3) {
			//	左右移動
			Random random = new Random();

			// The dash length is (gapLarge + a draw below graphWidth) * inverseSpeed in the facing
			// direction; gapLarge 100, a draw of 50 and inverseSpeed 0.5 move 75 px.
			if (frame >= 0 && frame <= 3) { // Facing left
				target.x = position.x
						- (int) ((settings.gapLarge + random.nextInt(settings.graphWidth)) *
								inverseSpeed);
			} else if (frame >= 4 && frame <= 7) { // Facing right
				target.x = position.x
						+ (int) ((settings.gapLarge + random.nextInt(settings.graphWidth)) *
								inverseSpeed);
			} else {
				target.x = position.x; // Default: facing forward.
			}
			// Passing a side only raises edgeHit and leaves the target unclamped; unless a higher
			// flag is set, the next choice is a turn.
			if (target.x > maxX) {
				edgeHit = true;
			} else if (target.x < settings.zeroOffset) {
				edgeHit = true;
			}

			target.y = position.y;			
			
			// Rotation.
			int fromDegrees = angle;
			int toDegrees = angle;
			

			// Translation. 移動はリスナ側で行う
			int x0 = position.x;
			int y0 = position.y;
			int x1 = x0;
			int y1 = y0;				


			// A zero-length translate and rotate with duration 0 hold the view still;
			// RotateMoveListener performs the real move when this set ends.
			TranslateAnimation moveAnimation = new TranslateAnimation(x0, x1, y0, y1);
			RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, pivot.x, pivot.y);
			
			// Do it.
			AnimationSet moveSet = new AnimationSet(true);
			moveSet.addAnimation(rotateAnimation);
			moveSet.addAnimation(moveAnimation);
			moveSet.setDuration(0);
			moveSet.setFillAfter(true);
			moveSet.setInterpolator(new LinearInterpolator());
			moveSet.setAnimationListener(new RotateMoveListener(this));								
			
			view.startAnimation(moveSet);
		} else if (action == 4 || action == 5) {
			Random random = new Random();

			// See if we need to turn.
			if (frame >= 0 && frame <= 3) { // Facing left
				target.x = position.x - (int) (settings.gapLarge * inverseSpeed);
			} else if (frame >= 4 && frame <= 7) { // Facing right
				target.x = position.x + (int) (settings.gapLarge * inverseSpeed);
			} else {
				target.x = position.x; // Default: facing forward.
			}			
			if (target.x > maxX) {
				edgeHit = true;
			} else if (target.x < settings.zeroOffset) {
				edgeHit = true;
			}
			
			// Translation. See which direction we're swimming in.
			int offset = 0;
			if (action == 4) { // up
				// The up offset lies in [-iconSize, -iconSize + lineHeight), so iconSize 40 and
				// lineHeight 30 give -40 to -11; the down offset mirrors this.
				offset = -settings.iconSize + random.nextInt(settings.lineHeight);
			} else if (action == 5) { // down
				offset = settings.iconSize - random.nextInt(settings.lineHeight);
			}
			target.y = position.y + offset;
			
			if (target.y < settings.marginX) {
				target.y = settings.marginY;
			} else if (target.y > maxY) {
				target.y = maxY;
			}

			// Rotation. 
			int fromDegrees = angle;
			// The atan of the slope gives -90 to 90 degrees, so dy -20 over dx 100 gives -11. When
			// dx is 0 the double quotient is infinite, which gives ±90, or NaN when dy is also 0,
			// which casts to 0.
			int toDegrees = (int) (Math.atan((double)(target.y - position.y) / (target.x - position.x)) * 180.0 / Math.PI);

			// Translation. 移動量計算
			int x0 = position.x;
			int y0 = position.y;
			int x1 = target.x;
			int y1 = target.y;		
			
			angle = toDegrees;
			
			// Duration in milliseconds: a distance of 100 with speed and scale of 1 lasts 1000 ms.
			int duration = (int) (distance(position, target) * 10.0f * speed * scale);
			
			TranslateAnimation moveAnimation =  new TranslateAnimation(x0, x1, y0, y1);
			RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, pivot.x, pivot.y);
			
			// Do it.
			currentAnimation = new AnimationSet(true);
			currentAnimation.addAnimation(rotateAnimation);
			currentAnimation.addAnimation(moveAnimation);
			currentAnimation.setDuration(duration);
			currentAnimation.setFillAfter(true);
			currentAnimation.setInterpolator(new LinearInterpolator());
			currentAnimation.setAnimationListener(this);					
			
			// Ends in onAnimationEnd, which chooses again; position is updated below while the
			// move is still playing.
			view.startAnimation(currentAnimation);
			
			// Remember where we are.
			position.set(target.x, target.y);						
			
		} else if (action >= 6 && action <= 9) {
			Random random = new Random();
			
			// Translation.
			int offsetX = (int) ((settings.gapSmall - random.nextInt(settings.gapSmall * 2)) * inverseSpeed);
			int offsetY = (int) ((settings.gapSmall - random.nextInt(settings.gapSmall * 2)) * inverseSpeed);
			target.x += offsetX;
			target.y += offsetY;			

			// Ten times slower per pixel than the swim, so a distance of 10 takes 1000 ms.
			int duration = (int) (distance(position, target) * 100.0f * speed * scale);
			
			// Rotation. 
			int fromDegrees = angle;
			// Wandering brings the fish back to level at 0 degrees.
			int toDegrees = 0;
			
			// Translation.
			int x0 = position.x;
			int y0 = position.y;
			int x1 = target.x;
			int y1 = target.y;				
			
			//	移動量計算
			
			RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, pivot.x, pivot.y);
			TranslateAnimation moveAnimation =  new TranslateAnimation(x0, x1, y0, y1);
			
			// Do it.
			AnimationSet moveSet = new AnimationSet(true);
			moveSet.addAnimation(rotateAnimation);
			moveSet.addAnimation(moveAnimation);
			moveSet.setDuration(duration);
			moveSet.setFillAfter(true);
			moveSet.setInterpolator(new LinearInterpolator());
			moveSet.setAnimationListener(new RandomMoveListener(this));					
			
			view.startAnimation(moveSet);
			
			angle = toDegrees;
			
			// Remember where we are.
			position.set(target.x, target.y);		
			
		} else if (action == 10) {
			// Turn around
			// No Translation
			int fromDegrees = angle;
			int toDegrees = angle;				

			// Translation.
			int x0 = position.x;
			int y0 = position.y;
			int x1 = x0;
			int y1 = y0;				

			TranslateAnimation moveAnimation = new TranslateAnimation(x0, x1, y0, y1);
			RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, pivot.x, pivot.y);
			// Squeezes the width to 60% about position over 200 ms without moving or rotating;
			// FrameCycleListener takes over afterwards.
			ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.6f, 1.0f, 1.0f, position.x, position.y);
			
			// Do it.
			AnimationSet moveSet = new AnimationSet(true);
			moveSet.addAnimation(rotateAnimation);
			moveSet.addAnimation(moveAnimation);
			moveSet.addAnimation(scaleAnimation);
			moveSet.setDuration(200);
			moveSet.setFillAfter(true);
			moveSet.setAnimationListener(new FrameCycleListener(this));								
			
			view.startAnimation(moveSet);
		} else if (action == 200) {
			// Idle
			// No Translation
			target.x = position.x;
			// The idle target lies straight down at marginBottom; TurnListener takes over after
			// the 200 ms rotation.
			target.y = settings.marginBottom;

			// Translation.
			int x0 = position.x;
			int y0 = position.y;
			int x1 = x0;
			int y1 = y0;
			
			TranslateAnimation moveAnimation = new TranslateAnimation(x0, x1, y0, y1); 			
			RotateAnimation rotateAnimation = new RotateAnimation(angle, 180, pivot.x, pivot.y); 		
			
			angle = 0;
			
			// Do it.
			AnimationSet moveSet = new AnimationSet(true);
			moveSet.addAnimation(rotateAnimation);
			moveSet.addAnimation(moveAnimation);
			moveSet.setDuration(200);
			moveSet.setFillAfter(true);
			moveSet.setInterpolator(new LinearInterpolator());
			moveSet.setAnimationListener(new TurnListener(this));				
			
			view.startAnimation(moveSet);
		} else if (action == 300) {
			// Requested by touch
			// Set up new destination.
			target.set(this.touchPoint.x,this.touchPoint.y);
			
			//	方向転換
			if(target.x > position.x && (frame >= 0 && frame <= 3)){
				frame = 4;
				view.setImageBitmap(frames[frame]);
			}else if(target.x < position.x && (frame >= 4 && frame <= 7)){
				frame = 0;
				view.setImageBitmap(frames[frame]);
			}
				
			// Rotation. 
			int fromDegrees = angle;
			int toDegrees = angle;
			
			// 回転計算
			toDegrees = (int) (Math.atan((double)(target.y - position.y) / (target.x - position.x)) * 180.0 / Math.PI);
						
			// Translation.
			int x0 = position.x;
			int y0 = position.y;
			int x1 = x0;
			int y1 = y0;
						
			angle = toDegrees;
			
			TranslateAnimation moveAnimation =  new TranslateAnimation(x0, x1, y0, y1);					
			RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, pivot.x, pivot.y);			
			
			// Do it.
			AnimationSet moveSet = new AnimationSet(true);
			moveSet.addAnimation(rotateAnimation);
			moveSet.addAnimation(moveAnimation);
			// A zero-duration hold; ScaleOutListener takes over the touch move.
			moveSet.setDuration(0);
			moveSet.setFillAfter(true);
			moveSet.setInterpolator(new LinearInterpolator());
			moveSet.setAnimationListener(new ScaleOutListener(this));								
			
			view.startAnimation(moveSet);
		} else if (action == 100) {
			this.startIntro();
		} else if (action == 400) {
			// Set up new destination.
			target.set(this.settings.outerPoints[this.routeIndex].x,this.settings.outerPoints[routeIndex].y);
			
			//	方向転換
			if(target.x > position.x && (frame >= 0 && frame <= 3)){
				frame = 4;
				view.setImageBitmap(frames[frame]);
			}else if(target.x < position.x && (frame >= 4 && frame <= 7)){
				frame = 0;
				view.setImageBitmap(frames[frame]);
			}
			
			
			// Rotation. 
			int fromDegrees = angle;
			int toDegrees = angle;
			
			// 回転計算	
			toDegrees = (int) (Math.atan((double)(target.y - position.y) / (target.x - position.x)) * 180.0 / Math.PI);
			
			// Translation.
			int x0 = position.x;
			int y0 = position.y;
			int x1 = x0;
			int y1 = y0;				

			angle = toDegrees;
			
			TranslateAnimation moveAnimation =  new TranslateAnimation(x0, x1, y0, y1);					
			RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, pivot.x, pivot.y);			
			
			// Do it.
			AnimationSet moveSet = new AnimationSet(true);
			moveSet.addAnimation(rotateAnimation);
			moveSet.addAnimation(moveAnimation);
			moveSet.setDuration(0);
			moveSet.setFillAfter(true);
			moveSet.setInterpolator(new LinearInterpolator());
			// After the hold toward the outer point at routeIndex, MoveListener takes over.
			moveSet.setAnimationListener(new MoveListener(this));								
			
			view.startAnimation(moveSet);
			
		} else if (action == 401) {
			// Set up new destination.
			target.set(this.settings.rightPoints[routeIndex].x,this.settings.rightPoints[routeIndex].y);
			
			
			//	方向転換
			if(target.x > position.x && (frame >= 0 && frame <= 3)){
				frame = 4;
				view.setImageBitmap(frames[frame]);
			}else if(target.x < position.x && (frame >= 4 && frame <= 7)){
				frame = 0;
				view.setImageBitmap(frames[frame]);
			}
			
			// Translation.
			int x0 = position.x;
			int y0 = position.y;
			int x1 = x0;
			int y1 = y0;				

			TranslateAnimation moveAnimation =  new TranslateAnimation(x0, x1, y0, y1);					
			
			// Do it.
			AnimationSet moveSet = new AnimationSet(true);
			moveSet.addAnimation(moveAnimation);
			moveSet.setDuration(0);
			moveSet.setFillAfter(true);
			moveSet.setInterpolator(new LinearInterpolator());
			// The same hold without rotation, heading for rightPoints; MoveEndListener takes over.
			moveSet.setAnimationListener(new MoveEndListener(this));								
			
			view.startAnimation(moveSet);

			// Don't rotate
			
		}		
	}
	
	/**
	 * 
	 * 経路上の次の点へ移動する
	 */
	private void swimPath(){
		
		routeRequested = false;
		
		// Wraps over eight outer points, so routeIndex 5 at step 4 goes to point 1; outerPoints
		// needs at least eight entries.
		int index = (this.routeIndex + this.routeStep) % 8;
		target.set(this.settings.outerPoints[index].x, this.settings.outerPoints[index].y);
		
		//	左向きの画像に揃える
		if(frame >= 4 && frame <= 7){
			frame = 0;
			view.setImageBitmap(frames[frame]);
		}
				
		double degrees = Math.atan((double)(target.y - position.y) / (target.x - position.x)) * 180.0 / Math.PI;
		
		//	右方向へ進む場合は向きを反転
		int toDegrees = (int) ((target.x - position.x > 0) ? (degrees - 180.0) : degrees);
		
		//	終端近くからスタートした場合の回転動作
		if(routeStep != 0 && index == 7)
			angle = angle + 360;
		
		//	一周した終端での調整
		if(routeStep == 0 && toDegrees <= -90)
			angle = angle - 360;

		
		// The ±360 changes above alter only the starting angle of the rotate animation, which
		// changes the direction it spins; the end angle stays at toDegrees.
		this.routeStep++;
		int x0 = position.x;
		int y0 = position.y;
		
		int x1 = target.x;
		int y1 = target.y;		
		
		TranslateAnimation moveAnimation =  new TranslateAnimation(x0, x1, y0, y1);
		RotateAnimation rotateAnimation = new RotateAnimation(angle, toDegrees, pivot.x, pivot.y);
		angle = toDegrees;
		
		// Do it.
		routeAnimation = new AnimationSet(true);
		routeAnimation.addAnimation(rotateAnimation);
		routeAnimation.addAnimation(moveAnimation);
		routeAnimation.setDuration(500);
		routeAnimation.setFillAfter(true);
		routeAnimation.setInterpolator(new LinearInterpolator());
		// onAnimationEnd runs another leg until routeStep reaches 17, so beginSwim gives 17 legs
		// of 500 ms: two laps plus a return to the start point.
		routeAnimation.setAnimationListener(this);									
		
		
		view.startAnimation(routeAnimation);
		position.set(target.x, target.y);
		// Brings the final angle back above -180, so -200 becomes 160.
		if(routeStep == 17 && angle < -180)
			angle = angle + 360;
	}
	
	/**
	 * 
	 * 起動時アニメーションを実行する（IntroAnimationListener）
	 */
	@Override
	protected final void startIntro(){
		
		this.idle = false;
		// Gives 5 to 8 idle swims.
		this.idleCount = 8 - new Random().nextInt(4);
		this.position.set(this.settings.introPoint.x, this.settings.introPoint.y);
		this.target.set(0, 0);
		this.frame = 4;
		
		//	移動量
		int x0 = position.x;
		int y0 = position.y;
		
		int x1 = position.x;
		int y1 = position.y;	
		
		
		int duration = 0;
		TranslateAnimation moveAnimation = new TranslateAnimation(x0, x1, y0, y1); 			
		//	スケール量
		float sx0 = 0.1f;
		float sy0 = sx0;
		float sx1 = sx0;
		float sy1 = sx0;
		// Duration 0 with a scale of 0.1 holds the view small at introPoint;
		// IntroAnimationListener then grows it.
		ScaleAnimation scaleAnimation = new ScaleAnimation(sx0, sx1, sy0, sy1, position.x, position.y);
									
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(moveAnimation);
		set.addAnimation(scaleAnimation);
		set.setDuration(duration);
		set.setFillAfter(true);
		set.setAnimationListener(new IntroAnimationListener(this));
		
		if(this.view != null)
		{
			view.startAnimation(set);
		}
	}
	
	/**
	 * 
	 * 魚見操作時の移動操作
	 * @param target
	 */
	public final void moveTo(Point target){
		// Ignored while idle; otherwise the request is taken at the next choice, ahead of route
		// requests.
		if (!idle) {
			this.touchPoint.set(target.x,target.y);
			this.hasTarget = true;
			
			// Frame cycling stops during the touch move.
			stopTimer();
		}
	}
	@Override
	public final void recycle(){
		// restartTimer is cancelled before the base cleanup runs.
		if(this.restartTimer != null){
			this.restartTimer.cancel();
			this.restartTimer = null;
		}
		super.recycle();

	}

	/**
	 * 
	 * 経路上の指定点への移動をリクエストする
	 * @param routeIndex
	 */
	public final void goToRoute(int routeIndex){
		// Taken at the next choice unless idle or a touch request comes first.
		this.routeRequested = true;
		this.routeIndex = routeIndex;
	}

	/**
	 * 
	 * 水槽外へ出ていく
	 * @param routeIndex
	 */
	public final void goToAltRoute(int routeIndex){
		this.altRouteRequested = true;
		this.routeIndex = routeIndex;		
	}
	/**
	 * 
	 * idle時の処理
	 */
	public final void idle() {
		// The next choice becomes action 200; touch and route requests are dropped and frame
		// cycling stops.
		idle = true;
		hasTarget = false;
		routeRequested = false;
		this.stopTimer();
	}
	
	/**
	 * 経路に沿った遊泳を開始する
	 */
	public final void beginSwim(){
		// Resetting the step makes the lap start at routeIndex.
		this.routeStep = 0;
		this.swimPath();
	}
	
	/**
	 * 縮小して消えた後、魚見のリクエストを解除する（10秒後のstartIntroで通常の遊泳に戻る）
	 */
	static void resetAfterScaleOut(FishSprite2 fish){
		// Called after a touch move so that later choices skip action 300.
		fish.hasTarget = false;
	}

	public final void exitTank(){

		this.altRouteRequested = false;
		
		// Target x is hiddenOffset, at the height of the chosen right point.
		target.set(this.settings.hiddenOffset, this.settings.rightPoints[routeIndex].y);
		
		//	左向きの画像に揃える
		if(frame >= 4 && frame <= 7){
			frame = 0;
			view.setImageBitmap(frames[frame]);
		}

		int x0 = position.x;
		int y0 = position.y;
		
		int x1 = target.x;
		int y1 = target.y;		
		
		TranslateAnimation moveAnimation =  new TranslateAnimation(x0, x1, y0, y1);
		
		// Do it.
		exitAnimation = new AnimationSet(true);
		exitAnimation.addAnimation(moveAnimation);
		// A five-second exit; onAnimationEnd then chooses again.
		exitAnimation.setDuration(5000);
		exitAnimation.setFillAfter(true);
		exitAnimation.setInterpolator(new LinearInterpolator());
		exitAnimation.setAnimationListener(this);									
		
		
		view.startAnimation(exitAnimation);
		position.set(target.x, target.y);	
	}
	
	/**
	 * 
	 * 速度係数を一時的に下げ、5秒後に元に戻す
	 */
	public final void pauseSpeed(){
		// Durations scale with speed, so moves started in the next five seconds take a tenth as
		// long; inverseSpeed stays the same, so distances do not change.
		this.speed = speed / 10.0f;
		
		Timer timer = new Timer(true);
		Handler handler = new Handler();
		// A one-shot daemon timer; SpeedRestoreTask gets a Handler bound to the calling thread.
		timer.schedule(new SpeedRestoreTask(this,handler),5000);
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Exceptions are swallowed, so a failure while building the next move ends the loop
		// without notice.
		try{
		
		// Animations are matched by identity, so only the latest set of each kind continues the
		// loop.
		if(animation == this.currentAnimation){
			chooseNextAction();
		}else if(animation == this.routeAnimation){
			//	移動値調整
			if(routeStep >= 17){
				chooseNextAction();
			}else{
				swimPath();
			}
		}else if(animation == this.exitAnimation){
			chooseNextAction();
		}
		
		}catch(Exception ex){
			
		}
	}
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}


	@Override
	public final void onAnimationStart(Animation animation) {
	}	
}
