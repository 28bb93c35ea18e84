/*
 * A TimerTask tied to one FishSprite2 that, when it fires, posts a SpeedRestoreRunnable so the
 * sprite's speed is multiplied back up on the handler's thread.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.os.Handler;

import java.util.TimerTask;

/**
 * 速度元
 *
 */
final class SpeedRestoreTask extends TimerTask {
	/**
	 * The sprite whose speed the posted runnable restores.
	 */
	final FishSprite2 owner;
	
	private final Handler handler;
	SpeedRestoreTask(FishSprite2 owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	/* (Non Javadoc)
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public final void run(){
		// This runs on the timer thread. Posting moves the speed write onto the Handler's thread,
		// where the animations read speed.
		handler.post(new SpeedRestoreRunnable(this));
	}
}
