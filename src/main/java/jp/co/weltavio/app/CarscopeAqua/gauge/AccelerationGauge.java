/*
 * Turns the getAccelPosition reading of a SensorData sample into a gauge value clamped to 0..100,
 * and supplies the scale and labels for that gauge. configure runs the GaugeBase setup first and
 * then sets the shared gaugeType and displayOrder fields, so these assignments are the final
 * values. createScale and both name methods read the AppSettings and CarscopeDataManager
 * singletons on every call, so their results follow the current meter style and channel support.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

public final class AccelerationGauge extends GaugeBase {
    @Override
    public final float readValue(SensorData sensorData) {
        // Clamps into 0..100 so the value never leaves the getMinValue..getMaxValue span: a
        // reading of 105 gives 100, and -3 gives 0.
        return Math.max(0, Math.min(sensorData.getAccelPosition(), 100));
    }

    @Override
    public final void configure() {
        // Runs first so the assignments below are the final values of these fields.
        super.configure();
        this.gaugeType = 3;
        this.displayOrder = 18;
    }

    @Override
    protected final GaugeRange createScale() {
        // Meter styles 5 and 6 use 20 and 5 as the first two scale arguments instead of 10 and 2;
        // the third argument stays 10 for every style.
        if (AppSettings.getInstance().getMeterStyle() == 5
                || AppSettings.getInstance().getMeterStyle() == 6)
            return new GaugeRange(this, 20.0F, 5.0F, 10F);
        else
            return new GaugeRange(this, 10F, 2.0F, 10F);
    }

    @Override
    public final float getMaxValue() {
        return 100.0F;
    }

    @Override
    public final float getMinValue() {
        return 0.0F;
    }

    @Override
    public final String getName() {
        // The numbered label is used only when channels 19 and 31 are both supported; if either
        // one is missing, the plain ACCEL label is returned.
        if (CarscopeDataManager.getInstance().isChannel19Supported()
                && CarscopeDataManager.getInstance().isChannel31Supported())
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.ACCEL1);
        else
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.ACCEL);
    }

    @Override
    public final String getEnglishName() {
        // Applies the same channel 19 and 31 test as getName, so the English label and the
        // localized label always pick the same variant.
        if (CarscopeDataManager.getInstance().isChannel19Supported()
                && CarscopeDataManager.getInstance().isChannel31Supported())
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.ACCEL1_E);
        else
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.ACCEL_E);
    }

    @Override
    public final String getUnitName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.ACCEL_UNIT);
    }
}
