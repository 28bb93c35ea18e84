/*
 * Shows the primary air-fuel correction as a gauge centred on zero: readValue turns the raw tenths
 * into a signed value, the range runs from -15 to 15, and the label switches to a numbered form
 * when both channel 5 and channel 14 are supported. decimalMode is not set here, so it keeps
 * whatever super.configure() leaves.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;

public final class AfCorrection extends GaugeBase {

    public AfCorrection() {
        super();
    }

    @Override
    public final void configure() {
        super.configure();

        category = 4;
        itemCode = 4;

        // Setting both the minimum and the maximum to one fraction digit fixes the output at
        // exactly one decimal, even for whole values such as 2.0.
        valueFormat.setMinimumFractionDigits(1);
        valueFormat.setMaximumFractionDigits(1);
    }

    @Override
    public final float readValue(SensorData sensorData) {
        // The raw field is in tenths, so -37 becomes -3.7 and the one-digit format shows "-3.7";
        // float division keeps the fraction that integer division would drop.
        return sensorData.getAfCorrection() / 10f;
    }

    @Override
    protected final GaugeRange createScale() {
        return new GaugeRange(this, 5, 1, 5);
    }

    @Override
    public final float getMaxValue() {
        return 15.0f;
    }

    @Override
    public final float getMinValue() {
        return -15.0f;
    }

    @Override
    public final String getLabel() {
        if (CarscopeDataManager.getInstance().isChannel5Supported() && CarscopeDataManager.getInstance().isChannel14Supported() == true)
            return CarscopeApplication.getInstance().getResources().getString(R.string.AF_CORRECT1);

        return CarscopeApplication.getInstance().getResources().getString(R.string.AF_CORRECT);
    }

    @Override
    public final String getEnglishLabel() {
        if (CarscopeDataManager.getInstance().isChannel5Supported() && CarscopeDataManager.getInstance().isChannel14Supported() == true)
            return CarscopeApplication.getInstance().getResources().getString(R.string.AF_CORRECT1_E);

        return CarscopeApplication.getInstance().getResources().getString(R.string.AF_CORRECT_E);
    }

    @Override
    public final String getUnit() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.CORRECT_UNIT);
    }
}
