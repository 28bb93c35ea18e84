/*
 * Shows getRevolution unchanged. The upper bound is 12000 under scale mode 1 and 9000 otherwise,
 * and the lower bound is 0. configure sets gaugeType 1 and displayOrder 1 after the GaugeBase
 * setup. createScale and both bounds read AppSettings each time they are called, so meter style
 * and scale mode changes appear in values read afterwards.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

public final class RevolutionGauge extends GaugeBase {
    @Override
    public final float readValue(SensorData sensorData) {
        return sensorData.getRevolution();
    }

    @Override
    public final void configure() {
        super.configure();
        this.gaugeType = 1;
        this.displayOrder = 1;
    }

    @Override
    protected final GaugeRange createScale() {
        // Meter styles 5 and 6 use 500 as the middle argument instead of 200; the outer arguments
        // stay 1000.
        if (AppSettings.getInstance().getMeterStyle() == 5
                || AppSettings.getInstance().getMeterStyle() == 6)
            return new GaugeRange(this, 1000F, 500F, 1000F);
        else
            return new GaugeRange(this, 1000F, 200F, 1000F);
    }

    @Override
    public final float getMaxValue() {
        // Scale mode 1 selects the 12000 ceiling; every other mode, including the mode 2 that
        // other gauges test, uses 9000.
        if (AppSettings.getInstance().getScaleMode() == 1)
            return 12000F;
        else
            return 9000F;
    }

    @Override
    public final float getMinValue() {
        // Both branches give 0, so only the upper bound depends on the scale mode.
        if (AppSettings.getInstance().getScaleMode() == 1)
            return 0.0F;
        else
            return 0.0F;
    }

    @Override
    public final String getName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.REVOLUTION);
    }

    @Override
    public final String getEnglishName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.REVOLUTION_E);
    }

    @Override
    public final String getUnitName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.REV_UNIT);
    }
}
