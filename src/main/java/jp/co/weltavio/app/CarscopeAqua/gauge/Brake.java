/*
 * Shows the brake reading either as an on/off state or as a number, chosen by bit 15 of the raw
 * value. formatValue decodes that bit into the brakeFlag field and getUnit reads the field, so the
 * unit reflects the last value formatted; before the first formatValue call brakeFlag is 0 and the
 * on/off unit is returned.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;

public final class Brake extends GaugeBase {

    /**
     * This field is set only by formatValue and read by getUnit.
     */
    private int brakeFlag;

    public Brake() {
        super();
    }

    @Override
    public final void configure() {
        super.configure();

        itemCode = 28;
        category = 3;
    }

    @Override
    public final float readValue(SensorData sensorData) {
        // Clears bit 15 so the flag bit does not reach the gauge value; 0x8032 gives 50.
        return (sensorData.getBrake() & ~0x8000);
    }

    @Override
    public final String formatValue(SensorData sensorData) {
        int brakeValue = sensorData.getBrake();
        // Bit 15 clear: on/off state; set: numeric value
        brakeFlag = brakeValue >> 15;
        brakeValue &= ~0x8000;

        if (brakeFlag == 0) {
            // Any non-zero value bits count as ON, so 0x0001 and 0x0005 both show "ON".
            return brakeValue == 0 ? "OFF" : "ON";
        } else {
            return valueFormat.format(brakeValue);
        }
    }

    @Override
    protected final GaugeRange createScale() {
        return new GaugeRange(this, 10, 5, 10);
    }

    @Override
    public final float getMaxValue() {
        return 100f;
    }

    @Override
    public final float getMinValue() {
        return 0f;
    }

    @Override
    public final String getLabel() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.BRAKE);
    }

    @Override
    public final String getEnglishLabel() {
        return CarscopeApplication.getInstance().getResources().getString(R.string.BRAKE_E);
    }

    @Override
    public final String getUnit() {
        if (brakeFlag == 0)
            return CarscopeApplication.getInstance().getResources().getString(R.string.BRAKE_D_UNIT);
        else
            return CarscopeApplication.getInstance().getResources().getString(R.string.BRAKE_A_UNIT);
    }
}
