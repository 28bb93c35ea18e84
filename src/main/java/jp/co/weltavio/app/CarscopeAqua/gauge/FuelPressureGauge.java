/*
 * Shows the getFuelPressure reading unchanged on a gauge spanning 0 to 15000. configure runs the
 * base setup and then sets gaugeType 1 and displayOrder 44. createScale picks its GaugeRange from
 * the current meter style on each call. The three labels are plain string resources with no
 * setting-dependent choice.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

public final class FuelPressureGauge extends GaugeBase {
    @Override
    public final float readValue(SensorData sensorData) {
        // No scaling or clamping here, so readings outside 0..15000 pass through as they are.
        return sensorData.getFuelPressure();
    }

    @Override
    public final void configure() {
        super.configure();
        this.gaugeType = 1;
        this.displayOrder = 44;
    }

    @Override
    protected final GaugeRange createScale() {
        // Meter styles 5 and 6 use 500 as the middle scale argument instead of 1000; the outer
        // arguments stay 2500.
        if (AppSettings.getInstance().getMeterStyle() == 5
                || AppSettings.getInstance().getMeterStyle() == 6)
            return new GaugeRange(this, 2500F, 500F, 2500F);
        else
            return new GaugeRange(this, 2500F, 1000F, 2500F);
    }

    @Override
    public final float getMaxValue() {
        return 15000F;
    }

    @Override
    public final float getMinValue() {
        return 0.0F;
    }

    @Override
    public final String getName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.FUEL_PRESSURE);
    }

    @Override
    public final String getEnglishName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.FUEL_PRESSURE_E);
    }

    @Override
    public final String getUnitName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.FUEL_PRESSURE_UNIT);
    }
}
