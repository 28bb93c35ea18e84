/*
 * Second-reading counterpart of the Airflow gauge, reading getSecondaryAirflow and using item code
 * 16. The protocol type from AppSettings picks the mode: for types 8 and 9 the raw value is shown
 * unscaled with no decimals on a 0 to 1600 scale with the AIR_HZ_UNIT string, and for any other
 * type it is divided by 1000 and shown with three decimals on a 0 to 5 scale with the AIRFLOW_UNIT
 * string. configure sets the digit count once, while the value, scale, maximum and unit are
 * decided again from the protocol type on each call.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

public final class AirflowSecondary extends GaugeBase {

    public AirflowSecondary() {
        super();
    }

    @Override
    public final void configure() {
        super.configure();

        category = 2;
        itemCode = 16;

        if (AppSettings.getInstance().getProtocolType() == 8 || AppSettings.getInstance().getProtocolType() == 9) {
            decimalMode = 0;
            valueFormat.setMinimumFractionDigits(0);
            valueFormat.setMaximumFractionDigits(0);
        } else {
            decimalMode = 1;
            valueFormat.setMinimumFractionDigits(3);
            valueFormat.setMaximumFractionDigits(3);
        }
    }

    @Override
    public final float readValue(SensorData sensorData) {
        if (AppSettings.getInstance().getProtocolType() == 8 || AppSettings.getInstance().getProtocolType() == 9) {
            return sensorData.getSecondaryAirflow();
        }
        // A raw 3120 becomes 3.12 and prints "3.120"; under protocol 8 or 9 the same raw value
        // would be returned as 3120 and print "3120".
        return sensorData.getSecondaryAirflow() / 1000f;
    }

    @Override
    protected final GaugeRange createScale() {
        if (AppSettings.getInstance().getProtocolType() == 8 || AppSettings.getInstance().getProtocolType() == 9)
            return new GaugeRange(this, 160, 80, 160);
        // This line is reached only for protocols other than 8 and 9; meter styles 5 and 6 get a
        // second argument of 0.5, and every other style gets 0.1.
        if (AppSettings.getInstance().getMeterStyle() == 5 || AppSettings.getInstance().getMeterStyle() == 6)
            return new GaugeRange(this, 1, 0.5f, 1);
        return new GaugeRange(this, 1, 0.1f, 0.5f);
    }

    @Override
    public final float getMaxValue() {
        if (AppSettings.getInstance().getProtocolType() == 8 || AppSettings.getInstance().getProtocolType() == 9)
            return 1600f;
        return 5f;
    }

    @Override
    public final float getMinValue() {
        if (AppSettings.getInstance().getProtocolType() == 8 || AppSettings.getInstance().getProtocolType() == 9)
            return 0f;
        return 0f;
    }

    @Override
    public final String getLabel() {
        // Both channel 12 and channel 18 must be supported for the numbered label; otherwise it
        // shares the plain AIRFLOW label with the primary gauge.
        if (CarscopeDataManager.getInstance().isChannel12Supported() && CarscopeDataManager.getInstance().isChannel18Supported() == true) {
            return CarscopeApplication.getInstance().getResources().getString(R.string.AIRFLOW2);
        }

        return CarscopeApplication.getInstance().getResources().getString(R.string.AIRFLOW);
    }

    @Override
    public final String getEnglishLabel() {
        if (CarscopeDataManager.getInstance().isChannel12Supported() && CarscopeDataManager.getInstance().isChannel18Supported() == true) {
            return CarscopeApplication.getInstance().getResources().getString(R.string.AIRFLOW2_E);
        }

        return CarscopeApplication.getInstance().getResources().getString(R.string.AIRFLOW_E);
    }

    @Override
    public final String getUnit() {
        if (AppSettings.getInstance().getProtocolType() == 8 || AppSettings.getInstance().getProtocolType() == 9) {
            return CarscopeApplication.getInstance().getResources().getString(R.string.AIR_HZ_UNIT);
        }
        return CarscopeApplication.getInstance().getResources().getString(R.string.AIRFLOW_UNIT);
    }
}
