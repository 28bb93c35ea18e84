/*
 * Posted by SpeedRestoreTask, it multiplies the owning fish sprite's speed by 10 on the handler's
 * thread.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

/**
 * スピードリストア用
 *
 */
final class SpeedRestoreRunnable implements Runnable {
	/**
	 * owner.owner is the FishSprite2 whose speed is written; a speed of 2, for example, becomes
	 * 20.
	 */
	final SpeedRestoreTask owner;
	SpeedRestoreRunnable(SpeedRestoreTask speedRestoreTask) {
		this.owner = speedRestoreTask;
	}

	/* (Non Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override public final void run(){
		// Undoes one pauseSpeed division. The multipliers pair up with the divisions one for one.
		owner.owner.speed = owner.owner.speed * 10;
	}
}
