/*
 * Shows battery voltage on a 0 to 18 scale with three decimals, dividing the raw field by 1000;
 * only the scale depends on a setting, the meter style.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

public final class BatteryVoltage extends GaugeBase {

    public BatteryVoltage() {
        super();
    }

    @Override
    public final void configure() {
        super.configure();

        category = 2;
        itemCode = 38;
        decimalMode = 1;

        // Three fixed digits match the 1000 divisor, so each unit of the raw field stays visible
        // in the output.
        valueFormat.setMinimumFractionDigits(3);
        valueFormat.setMaximumFractionDigits(3);
    }

    @Override
    public final float readValue(SensorData sensorData) {
        // A raw 13870 becomes 13.87 and is printed "13.870", since the format always keeps three
        // fraction digits.
        return sensorData.getBatteryVoltage() / 1000f;
    }

    @Override
    protected final GaugeRange createScale() {
        // Meter styles 5 and 6 use the other tick layout. All other styles fall through.
        if (AppSettings.getInstance().getMeterStyle() == 5 || AppSettings.getInstance().getMeterStyle() == 6)
            return new GaugeRange(this, 2, 2, 2);
        // Styles other than 5 and 6 differ only in the second argument, which is 1 instead of 2.
        return new GaugeRange(this, 2, 1, 2);
    }

    @Override
    public final float getMaxValue() {
        return 18f;
    }

    @Override
    public final float getMinValue() {
        return 0f;
    }

    @Override
    public final String getLabel() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.BATTERY_VOLT);
    }

    @Override
    public final String getEnglishLabel() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.BATTERY_VOLT_E);
    }

    @Override
    public final String getUnit() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.BATTERY_VOLT_UNIT);
    }
}
