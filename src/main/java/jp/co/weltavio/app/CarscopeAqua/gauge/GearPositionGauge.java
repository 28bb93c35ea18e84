/*
 * Presents the raw getGearPosition reading on a gauge from 1 to 10, using a GaugeRange whose three
 * arguments are all 1. configure layers gaugeType 1 and displayOrder 22 over the GaugeBase setup.
 * The name, English name and unit all come from fixed string resources.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;

public final class GearPositionGauge extends GaugeBase {
    @Override
    public final float readValue(SensorData sensorData) {
        // Passed through unscaled; nothing here limits the value to the 1..10 span.
        return sensorData.getGearPosition();
    }

    @Override
    public final void configure() {
        super.configure();
        this.gaugeType = 1;
        this.displayOrder = 22;
    }

    @Override
    protected final GaugeRange createScale() {
        // Uses the same scale for every meter style, unlike the gauges that test AppSettings here.
        return new GaugeRange(this, 1.0F, 1.0F, 1.0F);
    }

    @Override
    public final float getMaxValue() {
        return 10F;
    }

    @Override
    public final float getMinValue() {
        return 1.0F;
    }

    @Override
    public final String getName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.GEAR_POS);
    }

    @Override
    public final String getEnglishName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.GEAR_POS_E);
    }

    @Override
    public final String getUnitName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.GEAR_POS_UNIT);
    }
}
