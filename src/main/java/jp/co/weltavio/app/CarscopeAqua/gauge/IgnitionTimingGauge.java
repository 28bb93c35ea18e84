/*
 * Shows getIgnitionTiming unchanged on a gauge spanning -30 to 50. configure sets gaugeType 4 and
 * displayOrder 3 after the base setup. createScale reads the meter style each time it is called,
 * so a style change affects only ranges built afterwards.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

public final class IgnitionTimingGauge extends GaugeBase {
    @Override
    public final float readValue(SensorData sensorData) {
        // No scaling here, and configure sets no fraction digits, so the number format GaugeBase
        // sets up is used as it is.
        return sensorData.getIgnitionTiming();
    }

    @Override
    public final void configure() {
        super.configure();
        this.gaugeType = 4;
        this.displayOrder = 3;
    }

    @Override
    protected final GaugeRange createScale() {
        // Meter styles 5 and 6 use 5 as the middle argument instead of 2; the outer arguments stay
        // 10.
        if (AppSettings.getInstance().getMeterStyle() == 5
                || AppSettings.getInstance().getMeterStyle() == 6)
            return new GaugeRange(this, 10F, 5F, 10F);
        else
            return new GaugeRange(this, 10F, 2.0F, 10F);
    }

    @Override
    public final float getMaxValue() {
        return 50F;
    }

    @Override
    public final float getMinValue() {
        return -30F;
    }

    @Override
    public final String getName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.IGNITION);
    }

    @Override
    public final String getEnglishName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.IGNITION_E);
    }

    @Override
    public final String getUnitName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.IGN_UNIT);
    }
}
