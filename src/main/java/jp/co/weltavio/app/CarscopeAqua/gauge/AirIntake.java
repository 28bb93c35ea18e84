/*
 * Shows the intake air reading on a fixed 0 to 50 scale, converting the raw field by a factor of
 * 1000 and printing two decimals; its label and unit come straight from string resources with no
 * channel or setting checks.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;

public final class AirIntake extends GaugeBase {

    public AirIntake() {
        super();
    }

    @Override
    public final void configure() {
        super.configure();

        category = 3;
        itemCode = 8;
        decimalMode = 0;

        valueFormat.setMinimumFractionDigits(2);
        valueFormat.setMaximumFractionDigits(2);
    }

    @Override
    public final float readValue(SensorData sensorData) {
        // A raw 12340 becomes 12.34 and is shown as "12.34"; any digits beyond the second are
        // rounded by the format, not by this division.
        return sensorData.getAirIntake() / 1000f;
    }

    @Override
    protected final GaugeRange createScale() {
        return new GaugeRange(this, 10, 2, 10);
    }

    @Override
    public final float getMaxValue() {
        return 50f;
    }

    @Override
    public final float getMinValue() {
        return 0f;
    }

    @Override
    public final String getLabel() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.AIR_INTAKE);
    }

    @Override
    public final String getEnglishLabel() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.AIR_INTAKE_E);
    }

    @Override
    public final String getUnit() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.AIR_UNIT);
    }
}
