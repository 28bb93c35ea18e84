/*
 * Gauge for SensorData.getThrottle2 with two modes chosen by the protocol type setting. For
 * protocol types 2, 3, 4 and 8 the raw value is divided by 1000 and shown with three decimals on a
 * 0 to 5 scale, labelled with THROTTLE_VOLT_UNIT. For any other type it is clamped to 0 through
 * 100, shown without decimals and labelled with THROTTLE_UNIT. The same four-value test appears in
 * readValue, setUp, createRange, getMax, getMin and getUnit, so all six must change together to
 * keep value, format, scale and unit consistent.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * スロットル2ゲージ.
 * 
 */
public final class Throttle2Gauge extends GaugeBase {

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
		// The test is written negated here. Types other than 2, 3, 4 and 8 clamp, so 150 gives 100
		// and -4 gives 0. Those four types divide instead, so 3210 gives 3.21.
		return ((AppSettings.getInstance().getProtocolType() != 2) &&
	            (AppSettings.getInstance().getProtocolType() != 3) &&
	            (AppSettings.getInstance().getProtocolType() != 4) &&
	            (AppSettings.getInstance().getProtocolType() != 8)) ?
	                Math.max(0, Math.min(d.getThrottle2(), 100)) : d.getThrottle2() / 1000.0f;
	}

	/**
	 * セットアップ処理を行います.
	 */
	@Override
	public void setUp() {
		// The base set-up runs before the fields below are overwritten.
		super.setUp();
		// 分類名
		category = 3;
        // 表示順番
		displayOrder = 11;
        // The fraction digits are fixed when setUp runs, while the other methods read the protocol
        // type on every call, so the display format follows a protocol change only once setUp runs
        // again.
        if ((AppSettings.getInstance().getProtocolType() == 2) ||
                (AppSettings.getInstance().getProtocolType() == 3) ||
                (AppSettings.getInstance().getProtocolType() == 4) ||
                (AppSettings.getInstance().getProtocolType() == 8)) {
            // Three fixed decimals match the divided value, so 3.21 is shown as 3.210.
            decimalMode = 1;
            numberFormat.setMinimumFractionDigits(3);
            numberFormat.setMaximumFractionDigits(3);
        } else {
            // Zero fraction digits, so a clamped 42.6 is shown rounded to a whole number.
            decimalMode = 0;
            numberFormat.setMinimumFractionDigits(0);
            numberFormat.setMaximumFractionDigits(0);
        }
	}

	/**
	 * 内容レンジを返します.
	 * @return 内容レンジ
	 */
	@Override
	protected GaugeRange createRange() {
		// The four divided-value protocol types get the small arguments that match the 0 to 5
		// bounds. Each branch is split again by meter style 5 or 6.
		if ((AppSettings.getInstance().getProtocolType() == 2) ||
                (AppSettings.getInstance().getProtocolType() == 3) ||
                (AppSettings.getInstance().getProtocolType() == 4) ||
                (AppSettings.getInstance().getProtocolType() == 8)) {
            if (AppSettings.getInstance().getMeterStyle() == 5 ||
                    AppSettings.getInstance().getMeterStyle() == 6)
                return new GaugeRange(this, 1.0f, 0.5f, 1.0f);
            return new GaugeRange(this, 1.0f, 0.1f, 0.5f);
        }
        // All other protocol types use the same arguments as the 0 to 100 accel gauge: (20, 5, 10)
        // for styles 5 and 6, (10, 2, 10) otherwise.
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
		// 5 for protocol types 2, 3, 4 and 8, and 100 for any other, matching the two modes of
		// readValue.
		return ((AppSettings.getInstance().getProtocolType() == 2) ||
                (AppSettings.getInstance().getProtocolType() == 3) ||
                (AppSettings.getInstance().getProtocolType() == 4) ||
                (AppSettings.getInstance().getProtocolType() == 8)) ?
                	5.0f : 100.0f;
	}

	/**
	 * 最小値を返します.
	 * @return 最小値
	 */
	@Override
	public float getMin() {
		// Both branches return 0, so the lower bound does not depend on the protocol type.
		return ((AppSettings.getInstance().getProtocolType() == 2) ||
                (AppSettings.getInstance().getProtocolType() == 3) ||
                (AppSettings.getInstance().getProtocolType() == 4) ||
                (AppSettings.getInstance().getProtocolType() == 8)) ?
                	0.0f : 0.0f;
	}

	/**
	 * 表示名（長）を返します.
	 * @return 表示名（長）
	 */
	@Override
	public String getTitle() {
        // THROTTLE2 is used only when channels 9 and 16 are both supported. ThrottleGauge runs the
        // same test and picks THROTTLE1, so the two gauges get distinct labels only in that case
        // and share THROTTLE otherwise.
        return (CarscopeDataManager.getInstance().isChannel9Supported() && CarscopeDataManager.getInstance().isChannel16Supported()) ?
        		CarscopeApplication.getInstance().getResources().getString(R.string.THROTTLE2) :
                    CarscopeApplication.getInstance().getResources().getString(R.string.THROTTLE);
	}

	/**
	 * 表示名（短）を返します.
	 * @return 表示名（短）
	 */
	@Override
	public String getShortTitle() {
        return (CarscopeDataManager.getInstance().isChannel9Supported() && CarscopeDataManager.getInstance().isChannel16Supported()) ?
        		CarscopeApplication.getInstance().getResources().getString(R.string.THROTTLE2_E) :
                    CarscopeApplication.getInstance().getResources().getString(R.string.THROTTLE_E);
	}

	/**
	 * 単位を返します.
	 * @return 単位
	 */
	@Override
	public String getUnit() {
		// Protocol types 2, 3, 4 and 8 get THROTTLE_VOLT_UNIT to go with the divided value; any
		// other type gets THROTTLE_UNIT.
		return ((AppSettings.getInstance().getProtocolType() == 2) ||
                (AppSettings.getInstance().getProtocolType() == 3) ||
                (AppSettings.getInstance().getProtocolType() == 4) ||
                (AppSettings.getInstance().getProtocolType() == 8)) ?
                	CarscopeApplication.getInstance().getResources().getString(R.string.THROTTLE_VOLT_UNIT) :
                		CarscopeApplication.getInstance().getResources().getString(R.string.THROTTLE_UNIT);
	}

}
