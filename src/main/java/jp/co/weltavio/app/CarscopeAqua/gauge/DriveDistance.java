/*
 * Shows drive distance as a number with one decimal, dividing the raw field by 1000 and, when the
 * unit type is not 0, passing the result through kmToMiles. It does not override createScale and
 * returns 0 for both the maximum and the minimum.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

public final class DriveDistance extends GaugeBase {

    public DriveDistance() {
        super();
    }

    @Override
    public final void configure() {
        super.configure();

        // No category is assigned, so it keeps whatever super.configure() set.
        itemCode = 25;

        valueFormat.setMinimumFractionDigits(1);
        valueFormat.setMaximumFractionDigits(1);
    }

    @Override
    public final float readValue(SensorData sensorData) {
        // A raw 12345 becomes 12.345 and is shown as "12.3" by the one-digit format; in the other
        // unit the same value is first passed to kmToMiles.
        if (AppSettings.getInstance().getUnitType() == 0)
            return sensorData.getDriveDistance() / 1000f;
        return CarscopeConstants.kmToMiles(sensorData.getDriveDistance() / 1000f);
    }

    @Override
    public final float getMaxValue() {
        return 0f;
    }

    @Override
    public final float getMinValue() {
        return 0f;
    }

    @Override
    public final String getLabel() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.DRIVE_DISTANCE);
    }

    @Override
    public final String getEnglishLabel() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.DRIVE_DISTANCE_E);
    }

    @Override
    public final String getUnit() {
        // The unit string follows the same unit-type test as readValue, so the value and the unit
        // change together.
        if (AppSettings.getInstance().getUnitType() == 0)
            return CarscopeApplication.getInstance().getResources().getString(R.string.DISTANCE_UNIT_SI);
        return CarscopeApplication.getInstance().getResources().getString(R.string.DISTANCE_UNIT_US);
    }
}
