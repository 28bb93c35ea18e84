/*
 * Shows the back-and-forth gravity reading as a signed value from -3 to 3 with two decimals,
 * scaling the raw field down by 100; the scale, label and unit are fixed and depend on no
 * settings.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;

public final class BackAndForthGravity extends GaugeBase {

    public BackAndForthGravity() {
        super();
    }

    @Override
    public final void configure() {
        super.configure();

        category = 1;
        itemCode = 41;
        decimalMode = 1;

        valueFormat.setMinimumFractionDigits(2);
        valueFormat.setMaximumFractionDigits(2);
    }

    @Override
    public final float readValue(SensorData sensorData) {
        // The raw field is in hundredths, so -125 becomes -1.25 and 300 lands on the maximum of
        // 3.0.
        return sensorData.getBackAndForthGravity() / 100f;
    }

    @Override
    protected final GaugeRange createScale() {
        // Unlike the voltage gauges, the scale here ignores the meter style.
        return new GaugeRange(this, 1, 0.5f, 1);
    }

    @Override
    public final float getMaxValue() {
        return 3.0f;
    }

    @Override
    public final float getMinValue() {
        return -3.0f;
    }

    @Override
    public final String getLabel() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.BACK_AND_FORTH_GRAVITY);
    }

    @Override
    public final String getEnglishLabel() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.BACK_AND_FORTH_GRAVITY_E);
    }

    @Override
    public final String getUnit() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.GRAVITY_UNIT);
    }
}
