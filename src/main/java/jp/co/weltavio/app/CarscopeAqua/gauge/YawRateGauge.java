/*
 * Gauge that divides the raw SensorData.getYawRate value by 100 and shows it with two fixed
 * decimals. Its scale is a symmetric -140 to 140, with a single set of range arguments. It reads
 * no settings.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;

/**
 * ヨーレートゲージ.
 * 
 */
public final class YawRateGauge extends GaugeBase {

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
        // Floating-point division: a raw 1234 gives 12.34 and -50 gives -0.5.
        return d.getYawRate() / 100.0f;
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
		displayOrder = 42;
		decimalMode = 1;
		// Two fixed fraction digits, so -0.5 is shown as -0.50.
		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setMaximumFractionDigits(2);
	}

	/**
	 * 内容レンジを返します.
	 * @return 内容レンジ
	 */
	@Override
	protected GaugeRange createRange() {
        // A single set of arguments (40, 10, 40), whatever the meter style.
        return new GaugeRange(this, 40.0f, 10.0f, 40.0f);
	}
	
	/**
	 * 最大値を返します.
	 * @return 最大値
	 */
	@Override
	public float getMax() {
		return 140.0f;
	}

	/**
	 * 最小値を返します.
	 * @return 最小値
	 */
	@Override
	public float getMin() {
		// The lower bound mirrors getMax, so left and right yaw get equal room.
		return -140.0f;
	}

	/**
	 * 表示名（長）を返します.
	 * @return 表示名（長）
	 */
	@Override
	public String getTitle() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.YAWRATE);
	}

	/**
	 * 表示名（短）を返します.
	 * @return 表示名（短）
	 */
	@Override
	public String getShortTitle() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.YAWRATE_E);
	}

	/**
	 * 単位を返します.
	 * @return 単位
	 */
	@Override
	public String getUnit() {
		return CarscopeApplication.getInstance().getResources().getString(R.string.YAWRATE_UNIT);
	}

}
