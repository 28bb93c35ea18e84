/*
 * Turns getO2Voltage2 into a value a thousand times smaller, shown with three decimals on a fixed
 * 0 to 5 gauge. configure sets type 2, order 14, decimalMode 1 and the number format after the
 * GaugeBase setup, and createScale reads the meter style again for each new range. The numbered
 * O2_VOLT2 labels appear only when channels 11 and 17 are both supported. Otherwise this gauge
 * shares the O2_VOLT label with O2VoltageOneGauge.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

public final class O2VoltageTwoGauge extends GaugeBase {
    @Override
    public final float readValue(SensorData sensorData) {
        // Raw units are thousandths: 875 gives 0.875, and 5000 reaches the upper bound of 5.
        return sensorData.getO2Voltage2() / 1000F;
    }

    @Override
    public final void configure() {
        super.configure();
        this.gaugeType = 2;
        this.displayOrder = 14;
        this.decimalMode = 1;
        this.numberFormat.setMinimumFractionDigits(3);
        // Three fixed digits match the division by 1000, so 0.5 is shown as "0.500".
        this.numberFormat.setMaximumFractionDigits(3);
    }

    @Override
    protected final GaugeRange createScale() {
        // Meter styles 5 and 6 use 1, 0.5, 1; every other style uses 1, 0.1, 0.5.
        if (AppSettings.getInstance().getMeterStyle() == 5
                || AppSettings.getInstance().getMeterStyle() == 6)
            return new GaugeRange(this, 1.0F, 0.5F, 1.0F);
        else
            return new GaugeRange(this, 1.0F, 0.1F, 0.5F);
    }

    @Override
    public final float getMaxValue() {
        return 5F;
    }

    @Override
    public final float getMinValue() {
        return 0.0F;
    }

    @Override
    public final String getName() {
        // If either channel is missing, this returns the same O2_VOLT label as O2VoltageOneGauge,
        // so the two gauges cannot be told apart by name.
        if (CarscopeDataManager.getInstance().isChannel11Supported()
                && CarscopeDataManager.getInstance().isChannel17Supported())
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.O2_VOLT2);
        else
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.O2_VOLT);
    }

    @Override
    public final String getEnglishName() {
        // Uses the same channel test as getName, keeping the English label in step.
        if (CarscopeDataManager.getInstance().isChannel11Supported()
                && CarscopeDataManager.getInstance().isChannel17Supported())
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.O2_VOLT2_E);
        else
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.O2_VOLT_E);
    }

    @Override
    public final String getUnitName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.O2_VOLT_UNIT);
    }
}
