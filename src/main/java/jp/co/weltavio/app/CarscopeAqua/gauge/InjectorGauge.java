/*
 * Turns getInjectorTime into a value a thousand times smaller, shows it with exactly three
 * decimals, and places it on a fixed 0 to 20 gauge. configure calls the GaugeBase setup before
 * setting type 3, order 17 and the number format. The scale and labels do not depend on any
 * setting.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;

public final class InjectorGauge extends GaugeBase {
    @Override
    public final float readValue(SensorData sensorData) {
        // For example, raw 2500 gives 2.5, shown as "2.500", and raw 20000 reaches the upper bound
        // of 20.
        return sensorData.getInjectorTime() / 1000F;
    }

    @Override
    public final void configure() {
        super.configure();
        this.gaugeType = 3;
        this.displayOrder = 17;
        // Three fixed digits match the division by 1000, so every raw unit stays visible.
        this.numberFormat.setMinimumFractionDigits(3);
        this.numberFormat.setMaximumFractionDigits(3);
    }

    @Override
    protected final GaugeRange createScale() {
        return new GaugeRange(this, 5F, 1.0F, 5F);
    }

    @Override
    public final float getMaxValue() {
        return 20F;
    }

    @Override
    public final float getMinValue() {
        return 0.0F;
    }

    @Override
    public final String getName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.INJECTOR);
    }

    @Override
    public final String getEnglishName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.INJECTOR_E);
    }

    @Override
    public final String getUnitName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.INJECTOR_UNIT);
    }
}
