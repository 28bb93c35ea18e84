/*
 * Gauge that divides the raw SensorData.getThrottleVolt2 value by 1000 and shows it with exactly
 * three decimals on a 0 to 5 scale. setUp fixes the category, display order, decimal mode and
 * format. createRange reads the meter style on every call. The titles use the same channel 25 and
 * 26 test as ThrottleVoltGauge.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * スロットル電圧2ゲージ.
 * 
 */
public final class ThrottleVolt2Gauge extends GaugeBase {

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
        // Floating-point division: a raw 1875 gives 1.875. The value is not clamped, so it can
        // fall outside the 0 to 5 bounds.
        return d.getThrottleVolt2() / 1000.0f;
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
		displayOrder = 30;
		// Decimal mode 1 goes with the fixed three-digit format set below, so 1.8 is shown as
		// 1.800.
		decimalMode = 1;
        numberFormat.setMinimumFractionDigits(3);
        numberFormat.setMaximumFractionDigits(3);
	}

	/**
	 * 内容レンジを返します.
	 * @return 内容レンジ
	 */
	@Override
	protected GaugeRange createRange() {
        // Styles 5 and 6 use (1, 0.5, 1) and all other styles (1, 0.1, 0.5), the same pairs the
        // other voltage gauges use.
        if (AppSettings.getInstance().getMeterStyle() == 5 ||
        		AppSettings.getInstance().getMeterStyle() == 6)
            return new GaugeRange(this, 1.0f, 0.5f, 1.0f);
        return new GaugeRange(this, 1.0f, 0.1f, 0.5f);
	}
	
	/**
	 * 最大値を返します.
	 * @return 最大値
	 */
	@Override
	public float getMax() {
		// The fixed scale runs from 0 (getMin) to 5.
		return 5.0f;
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
        // THROTTLE_VOLT2 is used only when channels 25 and 26 are both supported.
        // ThrottleVoltGauge then shows THROTTLE_VOLT1, so the two labels differ; otherwise both
        // share THROTTLE_VOLT.
        return (CarscopeDataManager.getInstance().isChannel25Supported() && CarscopeDataManager.getInstance().isChannel26Supported()) ?
        		CarscopeApplication.getInstance().getResources().getString(R.string.THROTTLE_VOLT2) :
                    CarscopeApplication.getInstance().getResources().getString(R.string.THROTTLE_VOLT);
	}

	/**
	 * 表示名（短）を返します.
	 * @return 表示名（短）
	 */
	@Override
	public String getShortTitle() {
        return (CarscopeDataManager.getInstance().isChannel25Supported() && CarscopeDataManager.getInstance().isChannel26Supported()) ?
        		CarscopeApplication.getInstance().getResources().getString(R.string.THROTTLE_VOLT2_E) :
        			CarscopeApplication.getInstance().getResources().getString(R.string.THROTTLE_VOLT_E);
	}

	/**
	 * 単位を返します.
	 * @return 単位
	 */
	@Override
	public String getUnit() {
		return CarscopeApplication.getInstance().getResources().getString(R.string.THROTTLE_VOLT_UNIT);
	}

}
