/*
 * Gauge that shows the value from SensorData.getAccel2, clamped to 0 through 100 on a fixed 0 to
 * 100 scale. setUp assigns its category and display order. createRange reads the meter style on
 * each call to choose its GaugeRange arguments. The long and short titles switch label depending
 * on whether CarscopeDataManager reports channels 19 and 31 as both supported.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * アクセルゲージ.
 * 
 */
public final class AccelGauge extends GaugeBase {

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
        // Clamps to the same bounds that getMin and getMax report: a reading of 120 gives 100, -3
        // gives 0, and 42 is returned as is.
        return Math.max(0, Math.min(d.getAccel2(), 100));
	}

	/**
	 * セットアップ処理を行います.
	 */
	@Override
	public void setUp() {
		// The base set-up runs first, so the category and display order assigned below replace
		// whatever it leaves in those fields.
		super.setUp();
		// 分類名
		category = 3;
        // 表示順番
		displayOrder = 33;
	}

	/**
	 * 内容レンジを返します.
	 * @return 内容レンジ
	 */
	@Override
	protected GaugeRange createRange() {
        // Meter styles 5 and 6 take the arguments (20, 5, 10) and every other style takes (10, 2,
        // 10); the setting is read afresh on every call.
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
        // ACCEL2 is used only when channels 19 and 31 are both supported; if either is missing the
        // plain ACCEL label is returned.
        return (CarscopeDataManager.getInstance().isChannel19Supported() && CarscopeDataManager.getInstance().isChannel31Supported()) ?
        		CarscopeApplication.getInstance().getResources().getString(R.string.ACCEL2) :
                    CarscopeApplication.getInstance().getResources().getString(R.string.ACCEL);
	}

	/**
	 * 表示名（短）を返します.
	 * @return 表示名（短）
	 */
	@Override
	public String getShortTitle() {
        // Uses the same channel test as getTitle, so the short and long labels always come from
        // the same pair of resources.
        return (CarscopeDataManager.getInstance().isChannel19Supported() && CarscopeDataManager.getInstance().isChannel31Supported()) ?
        		CarscopeApplication.getInstance().getResources().getString(R.string.ACCEL2_E) :
                    CarscopeApplication.getInstance().getResources().getString(R.string.ACCEL_E);
	}

	/**
	 * 単位を返します.
	 * @return 単位
	 */
	@Override
	public String getUnit() {
		return CarscopeApplication.getInstance().getResources().getString(R.string.ACCEL_UNIT);
	}

}
