package jp.co.weltavio.app.CarscopeAqua.Aquarium;

/**
 * 定期的な処理を行う
 */
public abstract class AquariumTimerBaseActivity extends
		AquariumActivityBase {
	/**
	 * 定期動作
	 * @param handler 処理に使用するCountdownHandler
	 */
	public abstract void onTimer(CountdownHandler handler);
}
