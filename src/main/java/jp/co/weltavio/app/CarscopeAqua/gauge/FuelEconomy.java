/*
 * Fuel economy gauge in slot 23, category 1, shown with one decimal. readValue divides the raw
 * fuel reading by 1000 and, for a nonzero unit type, passes the result through convertFuelEconomy.
 * createScale, getMaxValue and getUnit branch on the same unit type, so the value, range and unit
 * agree.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * Fuel economy gauge (channel 24, the fuel column). The raw reading is in thousandths of km/l, so
 * raw 12500 reads 12.5; other unit systems convert it to mpg through convertFuelEconomy.
 */
public final class FuelEconomy extends GaugeBase {

    public FuelEconomy() {
        super();
    }

    @Override
    public final void configure() {
        // super.configure has to run first, because setUp builds the format; valueFormat is the
        // same object as numberFormat, so 12.46 is shown as 12.5.
        super.configure();

        category = 1;
        itemCode = 23;

        valueFormat.setMinimumFractionDigits(1);
        valueFormat.setMaximumFractionDigits(1);
    }

    @Override
    public final float readValue(SensorData sensorData) {
        // The float literal 1000f makes this a float division, so the fraction is kept instead of
        // being cut off.
        if (AppSettings.getInstance().getUnitType() == 0)
            return sensorData.getFuel() / 1000f;
        return CarscopeConstants.convertFuelEconomy(sensorData.getFuel() / 1000f);
    }

    @Override
    protected final GaugeRange createScale() {
        // Unit type 0 labels every 10 over 0..50, which is five steps; the other unit labels every
        // 20 over 0..120, which is six steps.
        if (AppSettings.getInstance().getUnitType() == 0)
            return new GaugeRange(this, 10, 2, 10);
        return new GaugeRange(this, 20, 5, 20);
    }

    @Override
    public final float getMaxValue() {
        // Channel 24 reaches 50000 at most, that is 50 km/l or about 118 mpg.
        if (AppSettings.getInstance().getUnitType() == 0)
            return 50f;
        return 120f;
    }

    @Override
    public final float getMinValue() {
        return 0f;
    }

    @Override
    public final String getLabel() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.FUEL_ECONOMY);
    }

    @Override
    public final String getEnglishLabel() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.FUEL_ECONOMY_E);
    }

    @Override
    public final String getUnit() {
        if (AppSettings.getInstance().getUnitType() == 0)
            return CarscopeApplication.getInstance().getResources().getString(R.string.FUEL_ECONOMY_UNIT_SI);
        return CarscopeApplication.getInstance().getResources().getString(R.string.FUEL_ECONOMY_UNIT_US);
    }
}
