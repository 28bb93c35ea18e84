/*
 * Second-reading counterpart of the airflow frequency gauge: it reads
 * getSecondaryAirflowFrequency, uses item code 32, and otherwise keeps the same whole-number
 * format, 0 to 1600 range, scale and AIR_HZ_UNIT string.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;

public final class AirflowFrequencySecondary extends GaugeBase {

    public AirflowFrequencySecondary() {
        super();
    }

    @Override
    public final void configure() {
        super.configure();

        category = 2;
        itemCode = 32;
        decimalMode = 0;

        // With the minimum and maximum both at zero digits, the value prints as an integer.
        valueFormat.setMinimumFractionDigits(0);
        valueFormat.setMaximumFractionDigits(0);
    }

    @Override
    public final float readValue(SensorData sensorData) {
        // No scaling is applied, so a raw 1600 reaches the top of the range exactly, and anything
        // above it exceeds getMaxValue.
        return sensorData.getSecondaryAirflowFrequency();
    }

    @Override
    protected final GaugeRange createScale() {
        return new GaugeRange(this, 160, 80, 160);
    }

    @Override
    public final float getMaxValue() {
        return 1600f;
    }

    @Override
    public final float getMinValue() {
        return 0f;
    }

    @Override
    public final String getLabel() {
        // It needs both channel 27 and channel 28 to be supported to get the numbered label; with
        // either one missing it shows the same plain AIRFLOW_FREQ label as the primary gauge.
        if (CarscopeDataManager.getInstance().isChannel27Supported() && CarscopeDataManager.getInstance().isChannel28Supported())
            return CarscopeApplication.getInstance().getResources().getString(R.string.AIRFLOW_FREQ2);

        return CarscopeApplication.getInstance().getResources().getString(R.string.AIRFLOW_FREQ);
    }

    @Override
    public final String getEnglishLabel() {
        if (CarscopeDataManager.getInstance().isChannel27Supported() && CarscopeDataManager.getInstance().isChannel28Supported())
            return CarscopeApplication.getInstance().getResources().getString(R.string.AIRFLOW_FREQ2_E);

        return CarscopeApplication.getInstance().getResources().getString(R.string.AIRFLOW_FREQ_E);
    }

    @Override
    public final String getUnit() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.AIR_HZ_UNIT);
    }
}
