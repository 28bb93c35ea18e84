/*
 * Gauge for the SensorData.getSpeed reading, returned as is or converted by
 * CarscopeConstants.kmToMiles, as chosen by the unit type setting. The unit type also selects the
 * upper bound and the unit string, while the scale mode raises the upper bound. The lower bound
 * stays at 0 in every case. createRange depends only on the meter style.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * 速度ゲージ.
 * 
 */
public final class SpeedGauge extends GaugeBase {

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
		// Unit type 0 returns the value unchanged; getMax and getUnit branch on the same setting,
		// so bound and unit stay in step with the conversion.
		return (AppSettings.getInstance().getUnitType() == 0) ?
	            d.getSpeed() : CarscopeConstants.kmToMiles(d.getSpeed());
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
		displayOrder = 0;
	}

	/**
	 * 内容レンジを返します.
	 * @return 内容レンジ
	 */
	@Override
	protected GaugeRange createRange() {
        // Styles 5 and 6 take (40, 10, 20) and others (20, 5, 20); unlike the bounds, this ignores
        // unit type and scale mode.
        if (AppSettings.getInstance().getMeterStyle() == 5 ||
        		AppSettings.getInstance().getMeterStyle() == 6)
            return new GaugeRange(this, 40.0f, 10f, 20.0f);
        return new GaugeRange(this, 20.0f, 5.0f, 20.0f);
	}
	
	/**
	 * 最大値を返します.
	 * @return 最大値
	 */
	@Override
	public float getMax() {
		// Unit type 0 gives 160, or 240 in scale mode 1; other unit types give 120, or 160 in
		// scale mode 1.
		if (AppSettings.getInstance().getUnitType() == 0)
            return (AppSettings.getInstance().getScaleMode() != 1) ? 160.0f : 240.0f;
        return (AppSettings.getInstance().getScaleMode() != 1) ? 120.0f : 160.0f;
	}

	/**
	 * 最小値を返します.
	 * @return 最小値
	 */
	@Override
	public float getMin() {
		// Every branch yields 0, so the lower bound is 0 for any unit type and scale mode.
		return (AppSettings.getInstance().getUnitType() == 0) ?
	            (AppSettings.getInstance().getScaleMode() != 1) ? 0.0f : 0.0f :
	                (AppSettings.getInstance().getScaleMode() != 1) ? 0.0f : 0.0f;
	}

	/**
	 * 表示名（長）を返します.
	 * @return 表示名（長）
	 */
	@Override
	public String getTitle() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.SPEED);
	}

	/**
	 * 表示名（短）を返します.
	 * @return 表示名（短）
	 */
	@Override
	public String getShortTitle() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.SPEED_E);
	}

	/**
	 * 単位を返します.
	 * @return 単位
	 */
	@Override
	public String getUnit() {
		// Unit type 0 picks SPEED_UNIT_SI; any other value falls through to SPEED_UNIT_US.
		if (AppSettings.getInstance().getUnitType() == 0)
            return CarscopeApplication.getInstance().getResources().getString(R.string.SPEED_UNIT_SI);
		return CarscopeApplication.getInstance().getResources().getString(R.string.SPEED_UNIT_US);
	}
	
}
