/*
 * Turns the blinker state flag into text: formatValue maps the four known codes to off, right,
 * left and hazard strings, while readValue passes the same flag on as a number for the 0 to 3
 * range. The unit is empty, and the category is set to 0 here.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;

public final class Blinkers extends GaugeBase {

    public Blinkers() {
        super();
    }

    @Override
    public final void configure() {
        super.configure();

        itemCode = 37;
        category = 0;
    }

    @Override
    public final float readValue(SensorData sensorData) {
        // Returns the raw code, so the numeric value is 0, 1, 2 or 3 for known states and can fall
        // outside the range otherwise.
        return sensorData.getBlinkers();
    }

    @Override
    public final String formatValue(SensorData sensorData) {
        // Codes 0 to 3 map to their strings; any other value, such as 4 or a negative number,
        // falls through to an empty string rather than an error.
        int flag = sensorData.getBlinkers();

        if (flag == 0x00) {
            return CarscopeApplication.getInstance().getResources().getString(R.string.BLINKERS_OFF);
        } else if (flag == 0x01) {
            return CarscopeApplication.getInstance().getResources().getString(R.string.BLINKERS_RIGHT);
        } else if (flag == 0x02) {
            return CarscopeApplication.getInstance().getResources().getString(R.string.BLINKERS_LEFT);
        } else if (flag == 0x03) {
            return CarscopeApplication.getInstance().getResources().getString(R.string.BLINKERS_HAZARD);
        }

        return "";
    }

    @Override
    protected final GaugeRange createScale() {
        return new GaugeRange(this, 1, 1, 1);
    }

    @Override
    public final float getMaxValue() {
        return 3f;
    }

    @Override
    public final float getMinValue() {
        return 0f;
    }

    @Override
    public final String getLabel() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.BLINKERS);
    }

    @Override
    public final String getEnglishLabel() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.BLINKERS_E);
    }

    @Override
    public final String getUnit() {
        return "";
    }
}
