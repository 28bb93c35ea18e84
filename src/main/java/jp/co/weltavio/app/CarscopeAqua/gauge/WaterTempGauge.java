/*
 * Gauge for the SensorData.getWaterTemp reading, returned either unchanged or converted by
 * CarscopeConstants.celsiusToFahrenheit, as chosen by the unit type setting. The bounds depend on
 * both the unit type and the scale mode, where getMax and getMin tell apart scale modes 0, 1 and
 * any other value. createRange separates only scale mode 1 from the rest. Every method reads the
 * settings afresh on each call.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * 水温ゲージ.
 * 
 */
public final class WaterTempGauge extends GaugeBase {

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
		// Unit type 0 returns the reading as is; any other value converts it, and getUnit follows
		// the same branch.
		return (AppSettings.getInstance().getUnitType() == 0) ?
	            d.getWaterTemp() : CarscopeConstants.celsiusToFahrenheit(d.getWaterTemp());
	}

	/**
	 * セットアップ処理を行います.
	 */
	@Override
	public void setUp() {
		super.setUp();
		// 分類名
		category = 2;
        // 表示順番
		displayOrder = 2;
	}

	/**
	 * 内容レンジを返します.
	 * @return 内容レンジ
	 */
	@Override
	protected GaugeRange createRange() {
		// Scale mode 1, which getMin and getMax give the narrowest bounds, gets the smaller
		// arguments: (10, 5, 5) for unit type 0, (20, 5, 10) otherwise.
		if (AppSettings.getInstance().getScaleMode() == 1) {
            return (AppSettings.getInstance().getUnitType() == 0) ?
                        new GaugeRange(this, 10.0f, 5.0f, 5.0f) :
                            new GaugeRange(this, 20.0f, 5.0f, 10.0f);
        }
        // Modes other than 1 use (20, 5, 10) for unit type 0 and (40, 10, 20) otherwise.
        return (AppSettings.getInstance().getUnitType() == 0) ?
                    new GaugeRange(this, 20.0f, 5.0f, 10.0f) :
                        new GaugeRange(this, 40.0f, 10.0f, 20.0f);
	}
	
	/**
	 * 最大値を返します.
	 * @return 最大値
	 */
	@Override
	public float getMax() {
		// Unit type 0 gives 140 for scale modes 0 and 1 and 120 for any other mode. Other unit
		// types give 280 for modes 0 and 1 and 260 otherwise.
		return (AppSettings.getInstance().getUnitType() == 0) ?
	            ((AppSettings.getInstance().getScaleMode() == 0
	                    || AppSettings.getInstance().getScaleMode() == 1) ? 140.0f : 120.0f) :
                        ((AppSettings.getInstance().getScaleMode() == 0) ? 280.0f :
                            (AppSettings.getInstance().getScaleMode() == 1) ? 280.0f : 260.0f);
	}

	/**
	 * 最小値を返します.
	 * @return 最小値
	 */
	@Override
	public float getMin() {
		// Unit type 0 gives 0, 80 or -20 for scale mode 0, 1 or any other mode. Other unit types
		// give 40, 180 or 0. For example, unit type 0 in mode 2 spans -20 to 120, while mode 1
		// spans 80 to 140.
		return (AppSettings.getInstance().getUnitType() == 0) ?
	            (AppSettings.getInstance().getScaleMode() == 0 ? 0.0f :
	                AppSettings.getInstance().getScaleMode() == 1 ? 80.0f : -20.0f) :
	                    (AppSettings.getInstance().getScaleMode() == 0 ? 40.0f :
	                        (AppSettings.getInstance().getScaleMode() == 1) ? 180.0f : 0.0f);
	}

	/**
	 * 表示名（長）を返します.
	 * @return 表示名（長）
	 */
	@Override
	public String getTitle() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.WATER_TEMP);
	}

	/**
	 * 表示名（短）を返します.
	 * @return 表示名（短）
	 */
	@Override
	public String getShortTitle() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.WATER_TEMP_E);
	}

	/**
	 * 単位を返します.
	 * @return 単位
	 */
	@Override
	public String getUnit() {
		// Unit type 0 picks WATER_UNIT_SI and any other value WATER_UNIT_US, so the label matches
		// the conversion choice in readValue.
		return (AppSettings.getInstance().getUnitType() == 0) ?
	            CarscopeApplication.getInstance().getResources().getString(R.string.WATER_UNIT_SI) :
	            	CarscopeApplication.getInstance().getResources().getString(R.string.WATER_UNIT_US);
	}

}
