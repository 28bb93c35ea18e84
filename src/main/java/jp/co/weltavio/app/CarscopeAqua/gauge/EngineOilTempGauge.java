/*
 * Engine oil temperature gauge at slot 20, set through displayOrder, in category 2. readValue,
 * getUnit, getMax, getMin and createRange all branch on the unit type from AppSettings, and the
 * span and the range also branch on the scale mode. All of them must keep the same checks, or the
 * value, span, ticks and unit stop agreeing. The value, unit and span read the settings on every
 * call, but createRange runs once when the gauge is built, so its ticks keep the settings of that
 * moment.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;

/**
 * エンジンオイル温度ゲージ.
 * 
 */
public final class EngineOilTempGauge extends GaugeBase {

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
		// Unit type 0 keeps the value as read; otherwise it goes through celsiusToFahrenheit. The
		// limits and range below are therefore in whichever unit this returns.
		return (AppSettings.getInstance().getUnitType() == 0) ?
	            d.getEgOilTemp() : CarscopeConstants.celsiusToFahrenheit(d.getEgOilTemp());
	}

	/**
	 * セットアップ処理を行います.
	 */
	@Override
	public void setUp() {
		// super.setUp must come first, because it builds the number format with no decimals that
		// this gauge keeps; a reading of 92.6 is shown as 93.
		super.setUp();
		// 分類名
		category = 2;
        // 表示順番
		displayOrder = 20;
	}

	/**
	 * 内容レンジを返します.
	 * @return 内容レンジ
	 */
	@Override
	protected GaugeRange createRange() {
		// Scale mode 1 gets smaller range values, with a separate pair for each unit.
		if (AppSettings.getInstance().getScaleMode() == 1) {
            // In scale mode 1 the label steps divide the span exactly: 80..140 is six steps of 10
            // for unit type 0, and 180..280 is five steps of 20 for the other unit.
            return (AppSettings.getInstance().getUnitType() == 0) ?
                        new GaugeRange(this, 10.0f, 5.0f, 5.0f) :
                            new GaugeRange(this, 20.0f, 5.0f, 10.0f);
        }
        // Outside scale mode 1, 30..130 is five label steps of 20 for unit type 0, and 80..280 is
        // five steps of 40 for the other unit.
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
		// With unit type 0 the span is 30 to 130, or 80 to 140 in scale mode 1. Otherwise it is 80
		// to 280, or 180 to 280 in scale mode 1. getMin must change with this method.
		return (AppSettings.getInstance().getUnitType() == 0) ?
	            ((AppSettings.getInstance().getScaleMode() != 1) ? 130.0f : 140.0f) :
	                    ((AppSettings.getInstance().getScaleMode() != 1) ? 280.0f : 280.0f);
	}

	/**
	 * 最小値を返します.
	 * @return 最小値
	 */
	@Override
	public float getMin() {
		return (AppSettings.getInstance().getUnitType() == 0) ?
	            ((AppSettings.getInstance().getScaleMode() != 1) ? 30.0f : 80.0f) :
	                    ((AppSettings.getInstance().getScaleMode() != 1) ? 80.0f : 180.0f);
	}

	/**
	 * 表示名（長）を返します.
	 * @return 表示名（長）
	 */
	@Override
	public String getTitle() {
        // GaugeBase reaches this override through getName and getLabel, so the record detail's
        // item button and item dialog show this string.
        return CarscopeApplication.getInstance().getResources().getString(R.string.EG_OIL_TEMP);
	}

	/**
	 * 表示名（短）を返します.
	 * @return 表示名（短）
	 */
	@Override
	public String getShortTitle() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.EG_OIL_TEMP_E);
	}

	/**
	 * 単位を返します.
	 * @return 単位
	 */
	@Override
	public String getUnit() {
		// The same unit check as readValue, so the suffix the record detail puts after the
		// formatted value matches the converted number.
		return (AppSettings.getInstance().getUnitType() == 0) ?
	            CarscopeApplication.getInstance().getResources().getString(R.string.EG_OIL_TEMP_UNIT_SI) :
	            	CarscopeApplication.getInstance().getResources().getString(R.string.EG_OIL_TEMP_UNIT_US);
	}

}
