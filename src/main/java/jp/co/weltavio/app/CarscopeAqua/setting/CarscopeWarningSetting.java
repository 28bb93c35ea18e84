/*
 * Warning-threshold settings screen. onCreate loads each threshold from AppSettings into a field,
 * converting speed and the temperatures to the shown unit. It then builds one row per threshold,
 * formatted to that row's fraction digits and followed by its gauge's unit.
 * WarningSettingItemClickListener later edits these fields and rows.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.os.Bundle;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeManager;

/**
 * 通知と警告の設定画面
 * One row per warning threshold, shown in the unit of its gauge. Speed is stored in km/h and the
 * temperatures in °C; with a unit type other than 0 they are shown and edited in mph and °F.
 */
public class CarscopeWarningSetting extends CarscopeSettingBase
{
	/** 各ゲージ (range and unit of each row) */
	GaugeManager gauges;

	/**
	 * Thresholds in the unit shown on screen; the number-input listeners write new values back
	 * into these.
	 */
	float speed;
	float revolution;
	float waterTemp;
	float ignition;
	float afCorrect;
	float afLearn;
	float airIntake;
	float inTemp;
	float throttle1;
	float throttle2;
	float throttleVolt;
	float inMani;
	float o2Volt;
	float airflow;
	float airflowFreq;
	float injector;
	float accel;
	float accelVolt;
	float egOilTemp;
	float tmOilTemp;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initScreen(null);
		// Created before any row is built, since row() reads each gauge's unit.
		gauges = new GaugeManager();

		AppSettings settings = AppSettings.getInstance();
		// Only unit type 0 counts as metric. Every other value switches speed and the temperatures
		// to the converted units.
		boolean metric = settings.getUnitType() == 0;
		speed = metric ? settings.getWarningSpeed()
				: CarscopeConstants.kmToMiles(settings.getWarningSpeed());
		revolution = settings.getWarningRev();
		waterTemp = toShownTemp(metric, settings.getWarningWater());
		ignition = settings.getWarningIgnition();
		afCorrect = settings.getWarningCorrect();
		afLearn = settings.getWarningLearn();
		airIntake = settings.getWarningAir();
		inTemp = toShownTemp(metric, settings.getWarningInTemp());
		throttle1 = settings.getWarningThrottle1();
		throttle2 = settings.getWarningThrottle2();
		throttleVolt = settings.getWarningThrottleVolt();
		inMani = settings.getWarningInMani();
		o2Volt = settings.getWarningO2Volt();
		airflow = settings.getWarningAirFlow();
		airflowFreq = settings.getWarningAirFlowFreq();
		injector = settings.getWarningInjector();
		accel = settings.getWarningAccel();
		accelVolt = settings.getWarningAccelVolt();
		egOilTemp = toShownTemp(metric, settings.getWarningEgOilTemp());
		tmOilTemp = toShownTemp(metric, settings.getWarningTmOilTemp());

		// Gauge slots and fraction digits as WarningSettingItemClickListener uses them
		List<SettingItem> list = new ArrayList<SettingItem>();
		// The second argument is the GaugeManager slot whose unit labels the row. Slots are not
		// consecutive, for example 29 for throttle voltage and 31 for airflow frequency. The list
		// order is the on-screen order.
		list.add(row(R.string.SPEED, 0, speed, 0));
		list.add(row(R.string.REVOLUTION, 1, revolution, 0));
		list.add(row(R.string.WATER_TEMP, 2, waterTemp, 0));
		list.add(row(R.string.IGNITION, 3, ignition, 0));
		list.add(row(R.string.AF_CORRECT, 4, afCorrect, 1));
		list.add(row(R.string.AF_LEARN, 6, afLearn, 1));
		list.add(row(R.string.AIR_INTAKE, 8, airIntake, 1));
		list.add(row(R.string.IN_TEMP, 9, inTemp, 0));
		list.add(row(R.string.THROTTLE1, 10, throttle1, 0));
		list.add(row(R.string.THROTTLE2, 11, throttle2, 0));
		list.add(row(R.string.THROTTLE_VOLT, 29, throttleVolt, 2));
		list.add(row(R.string.IN_MANI, 12, inMani, 2));
		list.add(row(R.string.O2_VOLT, 13, o2Volt, 2));
		list.add(row(R.string.AIRFLOW, 15, airflow, 2));
		list.add(row(R.string.AIRFLOW_FREQ, 31, airflowFreq, 0));
		list.add(row(R.string.INJECTOR, 17, injector, 1));
		list.add(row(R.string.ACCEL, 18, accel, 0));
		list.add(row(R.string.ACCEL_VOLT, 19, accelVolt, 2));
		list.add(row(R.string.EG_OIL_TEMP, 20, egOilTemp, 0));
		list.add(row(R.string.TM_OIL_TEMP, 21, tmOilTemp, 0));

		setListItems(list, new WarningSettingItemClickListener(this));
	}

	/**
	 * Shared by all four temperature rows.
	 */
	private static float toShownTemp(boolean metric, float celsius)
	{
		// The Celsius value is cast to int before conversion, so its fraction is dropped first:
		// 95.7 °C converts as 95.
		return metric ? celsius : CarscopeConstants.celsiusToFahrenheit((int) celsius);
	}

	private SettingItem row(int labelRes, int slot, float value, int digits)
	{
		// A new format per row fixes the fraction digits exactly. With 2 digits, 0.5 shows as 0.50
		// and 1.236 as 1.24.
		NumberFormat format = NumberFormat.getInstance();
		format.setGroupingUsed(false);
		format.setMinimumFractionDigits(digits);
		format.setMaximumFractionDigits(digits);
		// The unit text follows the number directly, with no space between them.
		return new SettingItem(labelRes, 0, false, 0,
				format.format(value) + gauges.getGauge(slot).getUnit());
	}
}
