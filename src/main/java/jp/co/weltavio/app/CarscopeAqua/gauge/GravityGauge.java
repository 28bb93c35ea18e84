/*
 * Converts getLateralGravity into a value a hundred times smaller and shows it with two decimals
 * on a fixed -3 to 3 gauge. configure applies the GaugeBase setup first, then sets the type,
 * order, decimalMode and two-digit number format. The scale and labels do not depend on any
 * setting.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;

public final class GravityGauge extends GaugeBase {
    @Override
    public final float readValue(SensorData sensorData) {
        // Raw units are hundredths: 45 becomes 0.45, and -120 becomes -1.2, which is shown as
        // "-1.20".
        return sensorData.getLateralGravity() / 100F;
    }

    @Override
    public final void configure() {
        super.configure();
        this.gaugeType = 1;
        this.displayOrder = 40;
        this.decimalMode = 1;
        // Two fixed fraction digits match the division by 100, so each raw unit stays visible.
        this.numberFormat.setMinimumFractionDigits(2);
        this.numberFormat.setMaximumFractionDigits(2);
    }

    @Override
    protected final GaugeRange createScale() {
        return new GaugeRange(this, 1.0F, 0.5F, 1.0F);
    }

    @Override
    public final float getMaxValue() {
        return 3.0F;
    }

    @Override
    public final float getMinValue() {
        return -3F;
    }

    @Override
    public final String getName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.RIGHT_AND_LEFT_GRAVITY);
    }

    @Override
    public final String getEnglishName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.RIGHT_AND_LEFT_GRAVITY_E);
    }

    @Override
    public final String getUnitName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.GRAVITY_UNIT);
    }
}
