/*
 * Runs on the timer thread and only posts a frame step to the sprite's handler.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import java.util.TimerTask;

/**
 * アニメーションタイマー定期
 *
 */
final class SpriteTickTask extends TimerTask {

	//	親（ハンドラ参照用）	
	final AquariumSprite owner;
	SpriteTickTask(AquariumSprite owner) {
		this.owner = owner;
	}

	/* (Non Javadoc)
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public final void run(){
		owner.handler.post(new SpriteTickRunnable(this));
	}
}
