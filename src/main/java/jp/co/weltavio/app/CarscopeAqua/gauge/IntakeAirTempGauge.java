/*
 * Shows getIntakeAirTemp either as read or passed through CarscopeConstants.celsiusToFahrenheit,
 * depending on the AppSettings unit type. The value, scale, bounds and unit label each read the
 * unit type again on every call. They therefore agree only while that setting stays the same
 * between calls. The bounds also depend on scale mode 2, which gives four possible spans.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

public final class IntakeAirTempGauge extends GaugeBase {
    @Override
    public final float readValue(SensorData sensorData) {
        // Unit type 0 returns the reading as it is; any other value goes through the conversion.
        if (AppSettings.getInstance().getUnitType() == 0)
            return sensorData.getIntakeAirTemp();
        else
            return CarscopeConstants.celsiusToFahrenheit(sensorData.getIntakeAirTemp());
    }

    @Override
    public final void configure() {
        super.configure();
        this.gaugeType = 2;
        this.displayOrder = 9;
    }

    @Override
    protected final GaugeRange createScale() {
        // Non-zero unit types double each scale argument, so 20/5/10 becomes 40/10/20.
        if (AppSettings.getInstance().getUnitType() == 0)
            return new GaugeRange(this, 20F, 5F, 10F);
        else
            return new GaugeRange(this, 40F, 10F, 20F);
    }

    @Override
    public final float getMaxValue() {
        // Four spans are possible: unit type 0 with scale mode 2 gives -20..80 and unit type 0
        // otherwise gives 0..120; other unit types give 0..180 with scale mode 2 and 30..250
        // otherwise. getMinValue must keep the same branch structure to pair with these.
        if (AppSettings.getInstance().getUnitType() == 0) {
            if (AppSettings.getInstance().getScaleMode() == 2)
                return 80F;
            else
                return 120F;
        } else {
            if (AppSettings.getInstance().getScaleMode() == 2)
                return 180F;
            else
                return 250F;
        }
    }

    @Override
    public final float getMinValue() {
        // The lower bounds mirror the branches of getMaxValue, so each unit type and scale mode
        // pair yields one consistent span.
        if (AppSettings.getInstance().getUnitType() == 0) {
            if (AppSettings.getInstance().getScaleMode() == 2)
                return -20F;
            else
                return 0.0F;
        } else {
            if (AppSettings.getInstance().getScaleMode() == 2)
                return 0.0F;
            else
                return 30F;
        }
    }

    @Override
    public final String getName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.IN_TEMP);
    }

    @Override
    public final String getEnglishName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.IN_TEMP_E);
    }

    @Override
    public final String getUnitName() {
        // Picks the unit label with the same unit-type test as readValue, so the number and its
        // unit match.
        if (AppSettings.getInstance().getUnitType() == 0)
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.IN_TEMP_UNIT_SI);
        else
            return CarscopeApplication.getInstance().getResources()
                    .getString(R.string.IN_TEMP_UNIT_US);
    }
}
