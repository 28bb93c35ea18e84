/*
 * Gauge that divides the raw SensorData.getSteeringAngle value by 10. It shows the result with one
 * decimal on a symmetric -540 to 540 scale. Its range arguments do not depend on any setting.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;

/**
 * 舵角ゲージ.
 * 
 */
public final class SteeringAngleGauge extends GaugeBase {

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
        // Floating-point division: a raw 1234 gives 123.4 and -75 gives -7.5.
        return d.getSteeringAngle() / 10.0f;
	}

	/**
	 * セットアップ処理を行います.
	 */
	@Override
	public void setUp() {
		super.setUp();
		// 分類名
		category = 1;
        // 表示順番
		displayOrder = 27;
		// One fixed decimal, so 90 is shown as 90.0 and 123.4 as 123.4.
		numberFormat.setMinimumFractionDigits(1);
		numberFormat.setMaximumFractionDigits(1);
	}

	/**
	 * 内容レンジを返します.
	 * @return 内容レンジ
	 */
	@Override
	protected GaugeRange createRange() {
        // A single set of arguments (180, 90, 180), used for every meter style.
        return new GaugeRange(this, 180.0f, 90.0f, 180.0f);
	}
	
	/**
	 * 最大値を返します.
	 * @return 最大値
	 */
	@Override
	public float getMax() {
		return 540.0f;
	}

	/**
	 * 最小値を返します.
	 * @return 最小値
	 */
	@Override
	public float getMin() {
		// Negative readings get the same span as positive ones, from -540 up to 540.
		return -540.0f;
	}

	/**
	 * 表示名（長）を返します.
	 * @return 表示名（長）
	 */
	@Override
	public String getTitle() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.STEERING_ANGLE);
	}

	/**
	 * 表示名（短）を返します.
	 * @return 表示名（短）
	 */
	@Override
	public String getShortTitle() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.STEERING_ANGLE_E);
	}

	/**
	 * 単位を返します.
	 * @return 単位
	 */
	@Override
	public String getUnit() {
		return CarscopeApplication.getInstance().getResources().getString(R.string.STEERING_ANGLE_UNIT);
	}

}
