/*
 * Supplies a gauge for the getAfLearn2 reading, scaled down by ten and shown with one decimal in a
 * fixed span of -15 to 15. configure runs the GaugeBase setup before setting the shared type,
 * order and one-digit number format, and createScale returns one fixed GaugeRange. The numbered
 * AF_LEARN2 labels appear only when channels 6 and 15 are both supported.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;

public final class AfLearnTwoGauge extends GaugeBase {
    @Override
    public final float readValue(SensorData sensorData) {
        // Raw units are tenths: a raw 42 becomes 4.2, and -150 reaches the -15 lower bound.
        return sensorData.getAfLearn2() / 10F;
    }

    @Override
    public final void configure() {
        super.configure();
        this.gaugeType = 4;
        this.displayOrder = 7;
        // One fixed fraction digit, so 3 is shown as "3.0" and 3.25 is rounded to one place.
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
        // If either channel is missing, this returns the same AF_LEARN label as AfLearnOneGauge,
        // so the two gauges then share one name.
        if (CarscopeDataManager.getInstance().isChannel6Supported()
                && CarscopeDataManager.getInstance().isChannel15Supported())
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.AF_LEARN2);
        else
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.AF_LEARN);
    }

    @Override
    public final String getEnglishName() {
        // Uses the same channel test as getName, keeping the English label in step with the
        // localized one.
        if (CarscopeDataManager.getInstance().isChannel6Supported()
                && CarscopeDataManager.getInstance().isChannel15Supported())
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.AF_LEARN2_E);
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
