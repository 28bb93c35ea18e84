/*
 * Shows the getPastTime reading as a clock-style string instead of a plain number. configure sets
 * displayOrder 26 and a two-digit minimum integer width on the shared numberFormat after the
 * GaugeBase setup. formatValue relies on that width to pad each field, so configure must have run
 * before formatting. There is no gaugeType and no createScale override, and both bounds are 0.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;

public final class PastTimeGauge extends GaugeBase {
    @Override
    public final float readValue(SensorData sensorData) {
        return sensorData.getPastTime();
    }

    @Override
    public final void configure() {
        super.configure();
        this.displayOrder = 26;
        // A minimum of two integer digits pads 5 to "05" in every clock field.
        this.numberFormat.setMinimumIntegerDigits(2);
    }

    // Formats the elapsed milliseconds as hh:mm:ss
    @Override
    public final String formatValue(SensorData sensorData) {
        // For example, 3723000 gives hours 3723000/3600000 = 1, minutes (123000)/60000 = 2 and
        // seconds (3000)/1000 = 3, so the result is "01:02:03".
        float pastTime = sensorData.getPastTime();
        // Hours are not wrapped at 24, so 90000000 gives "25:00:00".
        StringBuilder stringBuilder = new StringBuilder(
                String.valueOf(numberFormat.format((int) (pastTime / 3600000F))));
        // The (int) casts truncate, so partial units round down: 59999 gives "00:00:59".
        stringBuilder = stringBuilder.append(":").append(
                numberFormat.format((int) (pastTime % 3600000F / 60000F)));
        return stringBuilder.append(":")
                .append(numberFormat.format((int) (pastTime % 60000F / 1000F))).toString();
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
                .getString(R.string.PAST_TIME);
    }

    @Override
    public final String getEnglishName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.PAST_TIME);
    }

    @Override
    public final String getUnitName() {
        return CarscopeApplication.getInstance().getResources()
                .getString(R.string.PAST_TIME_UNIT);
    }
}
