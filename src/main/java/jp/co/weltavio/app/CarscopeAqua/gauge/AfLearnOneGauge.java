/*
 * Supplies a gauge for the getAfLearn1 reading, scaled down by ten and shown with one decimal in a
 * fixed span of -15 to 15. configure runs the GaugeBase setup and then sets the shared type, order
 * and number format, and createScale builds one fixed GaugeRange for every style. Labels come from
 * Android string resources. The numbered label is chosen only when channels 6 and 15 are both
 * supported.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;

public final class AfLearnOneGauge extends GaugeBase {
    @Override
    public final float readValue(SensorData sensorData) {
        // Raw units are tenths: a raw 25 becomes 2.5, and -37 becomes -3.7.
        return sensorData.getAfLearn1() / 10F;
    }

    @Override
    public final void configure() {
        super.configure();
        this.gaugeType = 4;
        this.displayOrder = 6;
        // Pinning both the minimum and maximum fraction digits to one makes 2 show as "2.0" and
        // rounds away any further digits.
        this.numberFormat.setMinimumFractionDigits(1);
        this.numberFormat.setMaximumFractionDigits(1);
    }

    @Override
    protected final GaugeRange createScale() {
        return new GaugeRange(this, 5F, 1.0F, 5F);
    }

    @Override
    public final float getMaxValue() {
        return 15F;
    }

    @Override
    public final float getMinValue() {
        return -15F;
    }

    @Override
    public final String getName() {
        // If either channel is missing, this falls back to the shared AF_LEARN label, which
        // AfLearnTwoGauge also returns in that case.
        if (CarscopeDataManager.getInstance().isChannel6Supported()
                && CarscopeDataManager.getInstance().isChannel15Supported())
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.AF_LEARN1);
        else
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.AF_LEARN);
    }

    @Override
    public final String getEnglishName() {
        // Uses the same channel 6 and 15 test as getName, so both labels pick the same variant.
        if (CarscopeDataManager.getInstance().isChannel6Supported()
                && CarscopeDataManager.getInstance().isChannel15Supported())
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.AF_LEARN1_E);
        else
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.AF_LEARN_E);
    }

    @Override
    public final String getUnitName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.LEARN_UNIT);
    }
}
