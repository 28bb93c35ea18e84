package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

/**
 * スピードリストア用
 *
 */
final class ScaleRestoreRunnable implements Runnable {
	final ScaleRestoreTask owner;
	ScaleRestoreRunnable(ScaleRestoreTask scaleRestoreTask) {
		this.owner = scaleRestoreTask;
	}

	/* (Non Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override public final void run(){
		// Undoes one pauseSpeed division. The multipliers pair up with the divisions one for one.
		owner.owner.speed = owner.owner.speed * 10;
	}
}
