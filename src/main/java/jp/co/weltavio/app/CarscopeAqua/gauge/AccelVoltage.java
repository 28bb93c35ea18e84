/*
 * Presents the accelerator voltage reading as a gauge: configure sets the identifiers and a
 * three-decimal format, readValue scales the raw sensor field to volts, and the range, scale,
 * label and unit methods describe how GaugeBase should draw it. The label depends on two
 * channel-support flags, and the scale depends on the current meter style.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

public final class AccelVoltage extends GaugeBase {

    public AccelVoltage() {
        super();
    }

    @Override
    public final void configure() {
        super.configure();

        category = 3;
        itemCode = 34;
        decimalMode = 1;

        valueFormat.setMinimumFractionDigits(3);
        valueFormat.setMaximumFractionDigits(3);
    }

    @Override
    public final float readValue(SensorData sensorData) {
        // Divides the raw integer by 1000, so a reading of 2345 becomes 2.345, which the
        // three-digit format shows as "2.345"; with the 0 to 5 range below, a raw 5000 sits at
        // full scale.
        return sensorData.getAccelVoltage() / 1000f;
    }

    @Override
    protected final GaugeRange createScale() {
        // Meter styles 5 and 6 get the coarser tick layout. Every other style falls through to the
        // finer one.
        if (AppSettings.getInstance().getMeterStyle() == 5 || AppSettings.getInstance().getMeterStyle() == 6)
            return new GaugeRange(this, 1, 0.5f, 1);
        return new GaugeRange(this, 1, 0.1f, 0.5f);
    }

    @Override
    public final float getMaxValue() {
        return 5.0f;
    }

    @Override
    public final float getMinValue() {
        return 0f;
    }

    @Override
    public final String getLabel() {
        // Both channels must be reported as supported to pick the numbered label; if either is
        // not, the plain ACCEL_VOLT label is used.
        if (CarscopeDataManager.getInstance().isChannel20Supported() && CarscopeDataManager.getInstance().isChannel32Supported() == true) {
            return CarscopeApplication.getInstance().getResources().getString(R.string.ACCEL_VOLT2);
        }

        return CarscopeApplication.getInstance().getResources().getString(R.string.ACCEL_VOLT);
    }

    @Override
    public final String getEnglishLabel() {
        if (CarscopeDataManager.getInstance().isChannel20Supported() && CarscopeDataManager.getInstance().isChannel32Supported() == true) {
            return CarscopeApplication.getInstance().getResources().getString(R.string.ACCEL_VOLT2_E);
        }

        return CarscopeApplication.getInstance().getResources().getString(R.string.ACCEL_VOLT_E);
    }

    @Override
    public final String getUnit() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.ACCEL_VOLT_UNIT);
    }
}
