package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;

/**
 * ワイパーゲージ.
 * 
 */
public final class WiperGauge extends GaugeBase {

	//-------------------------------------------------------------------------
	// method.
	//-------------------------------------------------------------------------
	
	/**
	 * データを読み込みます.
	 * @param d データ
	 * @return データ値
	 */
	@Override
	public float readValue(SensorData d) {
        // The wiper state is passed through unscaled, against a span of 0 to 1.
        return d.getWiperState();
	}

	/**
	 * セットアップ処理を行います.
	 */
	@Override
	public void setUp() {
		// Runs the base setup first so that the display order and category below are kept.
		super.setUp();
		// 表示順番
		displayOrder = 36;
		// 分類名
		category = 3;
	}
	
	/**
	 * 表示用テキストを取得します.
	 * @return 表示用テキスト
	 */
	@Override
	public String getDisplayText(SensorData d) {
		// Only a state of exactly 0 shows OFF. Any other value, including one above 1, shows ON.
		return (d.getWiperState() == 0) ? "OFF" : "ON";
	}

	/**
	 * 内容レンジを返します.
	 * @return 内容レンジ
	 */
	@Override
	protected GaugeRange createRange() {
        // All three range values are 1, matching an on/off reading.
        return new GaugeRange(this, 1.0f, 1.0f, 1.0f);
	}
	
	/**
	 * 最大値を返します.
	 * @return 最大値
	 */
	@Override
	public float getMax() {
		return 1.0f;
	}

	/**
	 * 最小値を返します.
	 * @return 最小値
	 */
	@Override
	public float getMin() {
		return 0.0f;
	}

	/**
	 * 表示名（長）を返します.
	 * @return 表示名（長）
	 */
	@Override
	public String getTitle() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.WIPER);
	}

	/**
	 * 表示名（短）を返します.
	 * @return 表示名（短）
	 */
	@Override
	public String getShortTitle() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.WIPER_E);
	}

	/**
	 * 単位を返します.
	 * @return 単位
	 */
	@Override
	public String getUnit() {
		return "";
	}

}
