/*
 * Scales getIntakeManifoldPressure down by a hundred and shows it with two decimals on a fixed -1
 * to 2 gauge. configure sets type 1, order 12, decimalMode 1 and the number format after the
 * GaugeBase setup. The scale and labels are the same for every setting.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;

public final class IntakeManifoldGauge extends GaugeBase {
    @Override
    public final float readValue(SensorData sensorData) {
        // Raw units are hundredths: 150 gives 1.50, and -75 gives -0.75.
        return sensorData.getIntakeManifoldPressure() / 100F;
    }

    @Override
    public final void configure() {
        super.configure();
        this.gaugeType = 1;
        this.displayOrder = 12;
        this.decimalMode = 1;
        this.numberFormat.setMinimumFractionDigits(2);
        this.numberFormat.setMaximumFractionDigits(2);
    }

    @Override
    protected final GaugeRange createScale() {
        // Uses a single fixed scale for every meter style.
        return new GaugeRange(this, 0.5F, 0.1F, 0.5F);
    }

    @Override
    public final float getMaxValue() {
        return 2.0F;
    }

    @Override
    public final float getMinValue() {
        return -1F;
    }

    @Override
    public final String getName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.IN_MANI);
    }

    @Override
    public final String getEnglishName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.IN_MANI_E);
    }

    @Override
    public final String getUnitName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.IN_MANI_UNIT);
    }
}
