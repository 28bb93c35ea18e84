/*
 * Shows catalyst temperature in the unit chosen by AppSettings: unit type 0 uses the sensor value
 * directly with a 0 to 1200 scale and the SI unit, and any other type passes it through
 * celsiusToFahrenheit with a 0 to 2400 scale and the US unit. Each method checks the unit type on
 * every call, so the value, scale and unit follow the setting together; decimalMode is not set
 * here.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

public final class CatalystTemperature extends GaugeBase {

    public CatalystTemperature() {
        super();
    }

    @Override
    public final void configure() {
        super.configure();

        category = 2;
        itemCode = 45;

        valueFormat.setMinimumFractionDigits(1);
        valueFormat.setMaximumFractionDigits(1);
    }

    @Override
    public final float readValue(SensorData sensorData) {
        if (AppSettings.getInstance().getUnitType() == 0)
            return sensorData.getCatalystTemperature();
        // The one-digit format set in configure applies to both units.
        return CarscopeConstants.celsiusToFahrenheit(sensorData.getCatalystTemperature());
    }

    @Override
    protected final GaugeRange createScale() {
        // Unit type 0 gets a first argument of 200; other types double it to 400, matching the
        // doubled maximum.
        if (AppSettings.getInstance().getUnitType() == 0)
            return new GaugeRange(this, 200, 200, 200);
        return new GaugeRange(this, 400, 200, 400);
    }

    @Override
    public final float getMaxValue() {
        if (AppSettings.getInstance().getUnitType() == 0)
            return 1200f;
        return 2400f;
    }

    @Override
    public final float getMinValue() {
        if (AppSettings.getInstance().getUnitType() == 0)
            return 0f;
        // Both branches return 0.
        return 0f;
    }

    @Override
    public final String getLabel() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.CATALYST_TEMP);
    }

    @Override
    public final String getEnglishLabel() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.CATALYST_TEMP_E);
    }

    @Override
    public final String getUnit() {
        if (AppSettings.getInstance().getUnitType() == 0)
            return CarscopeApplication.getInstance().getResources().getString(R.string.CATALYST_TEMP_UNIT_SI);
        return CarscopeApplication.getInstance().getResources().getString(R.string.CATALYST_TEMP_UNIT_US);
    }
}
