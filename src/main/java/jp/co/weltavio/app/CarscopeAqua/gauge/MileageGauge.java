/*
 * Reports getMileage scaled down by a thousand as a one-decimal number, either as it is or passed
 * through CarscopeConstants.kmToMiles. Unlike most gauges here, configure sets no gaugeType and
 * there is no createScale override, so the GaugeBase behaviour for both applies. Both bounds are
 * 0. The unit label is chosen with the same unit-type test as the value.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

public final class MileageGauge extends GaugeBase {
    @Override
    public final float readValue(SensorData sensorData) {
        // The division happens before any conversion: raw 12345 gives 12.345, which is displayed
        // as 12.3 under unit type 0.
        if (AppSettings.getInstance().getUnitType() == 0)
            return sensorData.getMileage() / 1000F;
        else
            return CarscopeConstants.kmToMiles(sensorData.getMileage() / 1000F);
    }

    @Override
    public final void configure() {
        super.configure();
        this.displayOrder = 35;
        // One fixed fraction digit, so 12 is shown as "12.0".
        this.numberFormat.setMinimumFractionDigits(1);
        this.numberFormat.setMaximumFractionDigits(1);
    }

    @Override
    public final float getMaxValue() {
        return 0.0F;
    }

    @Override
    public final float getMinValue() {
        return 0.0F;
    }

    @Override
    public final String getName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.MILEAGE);
    }

    @Override
    public final String getEnglishName() {
        // Returns the same MILEAGE resource as getName, so both labels are identical.
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.MILEAGE);
    }

    @Override
    public final String getUnitName() {
        // Uses the same unit-type test as readValue, so the unit label matches the value that was
        // produced.
        if (AppSettings.getInstance().getUnitType() == 0)
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.DISTANCE_UNIT_SI);
        else
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.DISTANCE_UNIT_US);
    }
}
