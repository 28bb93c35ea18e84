/*
 * Supplies GaugeBase with the engine load reading. readValue takes channel 41 and clamps it into
 * the 0 to 100 band that getMin and getMax report, so out-of-range input pins to an end: 130 shows
 * as 100 and -5 as 0. setUp places the gauge in category 3 at display order 43, and createRange
 * picks the range arguments by meter style. The titles and unit are looked up from string
 * resources on every call.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * エンジン負荷ゲージ.
 * 
 */
public final class EngineLoadGauge extends GaugeBase {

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
        // A percentage, clamped to 0..100 like the accel and throttle gauges.
        return Math.max(0, Math.min(d.getEngineLoad(), 100));
	}

	/**
	 * セットアップ処理を行います.
	 */
	@Override
	public void setUp() {
		// Runs before category and displayOrder are set, so any values super.setUp writes to them
		// are replaced here.
		super.setUp();
		// 分類名
		category = 3;
        // 表示順番
		displayOrder = 43;
	}

	/**
	 * 内容レンジを返します.
	 * @return 内容レンジ
	 */
	@Override
	protected GaugeRange createRange() {
        // Only meter styles 5 and 6 take the larger first two arguments; every other style value
        // falls through to the second range.
        if (AppSettings.getInstance().getMeterStyle() == 5 ||
        		AppSettings.getInstance().getMeterStyle() == 6)
            return new GaugeRange(this, 20.0f, 5.0f, 10.0f);
        return new GaugeRange(this, 10.0f, 2.0f, 10.0f);
	}
	
	/**
	 * 最大値を返します.
	 * @return 最大値
	 */
	@Override
	public float getMax() {
		// Matches the upper clamp in readValue, so the gauge's range and the clamped value share
		// the same ends.
		return 100.0f;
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
        return CarscopeApplication.getInstance().getResources().getString(R.string.ENGINE_LOAD);
	}

	/**
	 * 表示名（短）を返します.
	 * @return 表示名（短）
	 */
	@Override
	public String getShortTitle() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.ENGINE_LOAD_E);
	}

	/**
	 * 単位を返します.
	 * @return 単位
	 */
	@Override
	public String getUnit() {
		return CarscopeApplication.getInstance().getResources().getString(R.string.ENGINE_LOAD_UNIT);
	}

}
