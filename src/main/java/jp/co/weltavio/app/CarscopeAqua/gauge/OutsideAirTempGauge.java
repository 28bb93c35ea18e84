/*
 * Shows getOutsideAirTemp either as read or converted with CarscopeConstants.celsiusToFahrenheit,
 * depending on the AppSettings unit type. The value, scale, upper bound and unit label each repeat
 * the same unit-type test on every call. A settings change therefore takes effect on the next call
 * to each of them. configure only layers gaugeType 2 and displayOrder 39 over the GaugeBase setup.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

public final class OutsideAirTempGauge extends GaugeBase {
    @Override
    public final float readValue(SensorData sensorData) {
        // Unit type 0 keeps the raw reading; every other value is converted.
        if (AppSettings.getInstance().getUnitType() == 0)
            return sensorData.getOutsideAirTemp();
        else
            return CarscopeConstants.celsiusToFahrenheit(sensorData.getOutsideAirTemp());
    }

    @Override
    public final void configure() {
        super.configure();
        this.gaugeType = 2;
        this.displayOrder = 39;
    }

    @Override
    protected final GaugeRange createScale() {
        // Non-zero unit types double each scale argument, so 10/2/10 becomes 20/4/20.
        if (AppSettings.getInstance().getUnitType() == 0)
            return new GaugeRange(this, 10F, 2.0F, 10F);
        else
            return new GaugeRange(this, 20F, 4F, 20F);
    }

    @Override
    public final float getMaxValue() {
        // The Celsius span is -40..60. The Fahrenheit branch uses the same span converted,
        // -40..140, set by the same unit-type test.
        if (AppSettings.getInstance().getUnitType() == 0)
            return 60F;
        else
            return 140F;
    }

    @Override
    public final float getMinValue() {
        if (AppSettings.getInstance().getUnitType() == 0)
            return -40F;
        else
            return -40F;
    }

    @Override
    public final String getName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.OUTSIDE_AIR_TEMP);
    }

    @Override
    public final String getEnglishName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.OUTSIDE_AIR_TEMP_E);
    }

    @Override
    public final String getUnitName() {
        // Uses the same unit-type test as readValue, keeping the number and its unit label in
        // step.
        if (AppSettings.getInstance().getUnitType() == 0)
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.OUTSIDE_AIR_TEMP_UNIT_SI);
        else
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.OUTSIDE_AIR_TEMP_UNIT_US);
    }
}
