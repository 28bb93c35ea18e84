/*
 * Opens a number entry dialog for whichever warning threshold row was tapped. The row's label
 * resource selects a case. Each case sets the fraction digits of a fresh NumberFormat and fetches
 * one gauge from setting.gauges for its minimum, maximum and unit. It then passes
 * NumberInputDialog the screen's current field value, a small constant (1, 0.1, 0.01, 0.05 or 100)
 * and a callback made for that item. Every callback gets this listener as its owner and reaches
 * the threshold fields, the items and refreshList through owner.setting.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.view.View;
import android.widget.AdapterView;

import java.text.NumberFormat;

import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.gauge.GaugeBase;

/**
 * 警告動作設定用のGUI項目クリック時のアクション
 *
 */
final class WarningSettingItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	/**
	 * The warning screen: its items, gauges and threshold fields are read here, and the callbacks
	 * write back through this same reference.
	 */
	final CarscopeWarningSetting setting;

	WarningSettingItemClickListener(CarscopeWarningSetting csetting)
	{
		setting = csetting;
	}

    /**
     * 警告動作設定用のGUI項目クリック時のアクション
     */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		setting.getResources();
		// A new format is created on each tap, so digits set for one row never leak into another.
		// The same instance goes to the callback and to the dialog, so both format values
		// identically.
		NumberFormat format = NumberFormat.getInstance();
		// position indexes setting.items directly, so the list's rows must follow that list's
		// order; a position past its end throws.
		SettingItem settingItem = setting.items.get(position);
		// Matching on labelRes rather than position means reordering rows needs no change here. In
		// every case below, zero-decimal callbacks take (owner, item, format, gauge) and
		// fractional ones take (owner, format, item, gauge), so keep that order when adding a
		// case.
		switch (settingItem.labelRes)
			{
			case R.string.SPEED:
				{
					/* SPEED */
					format.setGroupingUsed(false);
					// Grouping off plus zero digits gives plain integers: 1234.6 appears as
					// "1235", not "1,235", which matters where a callback parses the text back.
					format.setMinimumFractionDigits(0);
					format.setMaximumFractionDigits(0);
					// Gauge 0 gives the range and the unit. Only this case casts the start value
					// to int, so a stored 59.9 opens as 59.
					GaugeBase gaugeBase = setting.gauges.getGauge(0);
					(new NumberInputDialog(
							setting,
							new SpeedValueListener(
									this,
									settingItem,
									format,
									gaugeBase),
									(int) setting.speed,
									1F,
									gaugeBase.getMinValue(),
									gaugeBase.getMaxValue(),
									format,
									gaugeBase.getUnit()))
					.show();
				}
				break;
			case R.string.REVOLUTION:
				{
					/* REVOLUTION */
					format.setGroupingUsed(false);
					format.setMinimumFractionDigits(0);
					format.setMaximumFractionDigits(0);
					// The constant after the start value is 100 here, where the other integer
					// cases pass 1; the start value setting.revolution is passed without a cast.
					GaugeBase gaugeRevolution = setting.gauges.getGauge(1);
					(new NumberInputDialog(
							setting,
							new RevolutionListener(
									this,
									settingItem,
									format,
									gaugeRevolution),
									setting.revolution,
									100F,
									gaugeRevolution.getMinValue(),
									gaugeRevolution.getMaxValue(),
									format,
									gaugeRevolution.getUnit()))
					.show();
				}
				break;
			case R.string.WATER_TEMP:
				{
					/* WATER_TEMP */
					format.setGroupingUsed(false);
					format.setMinimumFractionDigits(0);
					format.setMaximumFractionDigits(0);
					// Same integer setup as SPEED, with gauge 2 and the waterTemp field.
					GaugeBase gaugeWaterTemp = setting.gauges.getGauge(2);
					(new NumberInputDialog(
							setting,
							new WaterTempListener(
									this,
									settingItem,
									format,
									gaugeWaterTemp),
									setting.waterTemp,
									1F,
									gaugeWaterTemp.getMinValue(),
									gaugeWaterTemp.getMaxValue(),
									format,
									gaugeWaterTemp.getUnit()))
					.show();
				}
				break;
			case R.string.IGNITION:
				{
					/* IGNITION */
					format.setGroupingUsed(false);
					format.setMinimumFractionDigits(0);
					format.setMaximumFractionDigits(0);
					// Gauge 3, with an integer format and the constant 1, like the other
					// whole-number rows.
					GaugeBase gaugeIgnition = setting.gauges.getGauge(3);
					(new NumberInputDialog(
							setting,
							new IgnitionListener(
									this,settingItem,
									format,
									gaugeIgnition),
									setting.ignition,
									1F,
									gaugeIgnition.getMinValue(),
									gaugeIgnition.getMaxValue(),
									format,
									gaugeIgnition.getUnit()))
					.show();
				}
				break;
			case R.string.AF_CORRECT:
				{
					/* AF_CORRECT */
					format.setGroupingUsed(false);
					// One fraction digit with the constant 0.1: 14.76 appears as "14.8".
					format.setMinimumFractionDigits(1);
					format.setMaximumFractionDigits(1);
					GaugeBase gaugeAfCorrect = setting.gauges.getGauge(4);
					(new NumberInputDialog(
							setting,
							new AfCorrectListener(
									this,
									format,
									settingItem,
									gaugeAfCorrect),
									setting.afCorrect,
									0.1F,
									gaugeAfCorrect.getMinValue(),
									gaugeAfCorrect.getMaxValue(),
									format,
									gaugeAfCorrect.getUnit()))
					.show();
				}
				break;
			case R.string.AF_LEARN:
				{
					/* AF_LEARN */
					format.setGroupingUsed(false);
					format.setMinimumFractionDigits(1);
					format.setMaximumFractionDigits(1);
					// The gauge indexes are not consecutive: this case uses 6, and 5, 7, 14 and 16
					// are never fetched in this method, so each row's index must stay paired with
					// that row.
					GaugeBase gaugeAfLearn = setting.gauges.getGauge(6);
					(new NumberInputDialog(
							setting,
							new AfLearnListener(
									this,
									format,
									settingItem,
									gaugeAfLearn),
									setting.afLearn,
									0.1F,
									gaugeAfLearn.getMinValue(),
									gaugeAfLearn.getMaxValue(),
									format,
									gaugeAfLearn.getUnit()))
					.show();
				}
				break;
			case R.string.AIR_INTAKE:
				{
					/* AIR_INTAKE */
					format.setGroupingUsed(false);
					format.setMinimumFractionDigits(1);
					format.setMaximumFractionDigits(1);
					// Gauge 8, with one digit and the constant 0.1, the same pattern as
					// AF_CORRECT.
					GaugeBase gaugeAirInFlow = setting.gauges.getGauge(8);
					(new NumberInputDialog(
							setting,
							new AirIntakeListener(
									this,
									format,
									settingItem,
									gaugeAirInFlow),
									setting.airIntake,
									0.1F,
									gaugeAirInFlow.getMinValue(),
									gaugeAirInFlow.getMaxValue(),
									format,
									gaugeAirInFlow.getUnit()))
					.show();
				}
				break;
			case R.string.IN_TEMP:
				{
					/* IN_TEMP */
					format.setGroupingUsed(false);
					format.setMinimumFractionDigits(0);
					format.setMaximumFractionDigits(0);
					// Back to zero digits and the constant 1, with gauge 9. The format instance is
					// new, so the one-digit setting above does not apply.
					GaugeBase gaugeInTemp = setting.gauges.getGauge(9);
					(new NumberInputDialog(
							setting,
							new InTempListener(
									this,
									settingItem,
									format,
									gaugeInTemp),
									setting.inTemp,
									1F,
									gaugeInTemp.getMinValue(),
									gaugeInTemp.getMaxValue(),
									format,
									gaugeInTemp.getUnit()))
					.show();
				}
				break;
			case R.string.THROTTLE1:
				{
					/* THROTTLE1 */
					format.setGroupingUsed(false);
					format.setMinimumFractionDigits(0);
					format.setMaximumFractionDigits(0);
					// Gauge 10; THROTTLE2 below follows the same integer pattern with gauge 11.
					GaugeBase gaugeThrottle1 = setting.gauges.getGauge(10);
					(new NumberInputDialog(
							setting,
							new Throttle1Listener(
									this,
									settingItem,
									format,
									gaugeThrottle1),
									setting.throttle1,
									1F,
									gaugeThrottle1.getMinValue(),
									gaugeThrottle1.getMaxValue(),
									format,
									gaugeThrottle1.getUnit()))
					.show();
				}
				break;
			case R.string.THROTTLE2:
				{
					/* THROTTLE2 */
					format.setGroupingUsed(false);
					format.setMinimumFractionDigits(0);
					format.setMaximumFractionDigits(0);
					// Gauge slot 11. Throttle2Listener stores setting.throttle2.
					GaugeBase gaugeThrottle2 = setting.gauges.getGauge(11);
					(new NumberInputDialog(
							setting,
							new Throttle2Listener(
									this,
									settingItem,
									format,
									gaugeThrottle2),
									setting.throttle2,
									1F,
									gaugeThrottle2.getMinValue(),
									gaugeThrottle2.getMaxValue(),
									format,
									gaugeThrottle2.getUnit()))
					.show();
				}
				break;
			case R.string.THROTTLE_VOLT:
				{
					/* THROTTLE_VOLT */
					format.setGroupingUsed(false);
					// Two digits with the constant 0.01: 2.456 appears as "2.46".
					format.setMinimumFractionDigits(2);
					format.setMaximumFractionDigits(2);
					// Gauge 29 is fetched out of sequence, between the rows that use gauges 11 and
					// 12.
					GaugeBase gaugeThrottleVolt = setting.gauges.getGauge(29);
					(new NumberInputDialog(
							setting,
							new ThrottleVoltListener(
									this,
									format,
									settingItem,
									gaugeThrottleVolt),
									setting.throttleVolt,
									0.01F,
									gaugeThrottleVolt.getMinValue(),
									gaugeThrottleVolt.getMaxValue(),
									format,
									gaugeThrottleVolt.getUnit()))
					.show();
				}
				break;
			case R.string.IN_MANI:
				{
					/* IN_MANI */
					format.setGroupingUsed(false);
					format.setMinimumFractionDigits(2);
					format.setMaximumFractionDigits(2);
					// Two digits but the constant 0.05; IntakeManifoldListener rounds any value it
					// receives to the two shown digits before saving.
					GaugeBase gaugeInMani = setting.gauges.getGauge(12);
					(new NumberInputDialog(
							setting,
							new IntakeManifoldListener(
									this,
									format,
									settingItem,
									gaugeInMani),
									setting.inMani,
									0.05F,
									gaugeInMani.getMinValue(),
									gaugeInMani.getMaxValue(),
									format,
									gaugeInMani.getUnit()))
					.show();
				}
				break;
			case R.string.O2_VOLT:
				{
					/* O2_VOLT */
					format.setGroupingUsed(false);
					format.setMinimumFractionDigits(2);
					format.setMaximumFractionDigits(2);
					// Gauge 13, two digits and the constant 0.01; O2VoltListener also rounds
					// through this format before saving.
					GaugeBase gaugeO2Volt = setting.gauges.getGauge(13);
					(new NumberInputDialog(
							setting,
							new O2VoltListener(
									this,
									format,
									settingItem,
									gaugeO2Volt),
									setting.o2Volt,
									0.01F,
									gaugeO2Volt.getMinValue(),
									gaugeO2Volt.getMaxValue(),
									format,
									gaugeO2Volt.getUnit()))
					.show();
				}
				break;
			case R.string.AIRFLOW:
				{
					/* AIRFLOW */
					format.setGroupingUsed(false);
					format.setMinimumFractionDigits(2);
					format.setMaximumFractionDigits(2);
					// AirflowListener parses this format's text back with Float.parseFloat, so
					// grouping must stay off: "1,234.50" would throw NumberFormatException.
					GaugeBase gaugeAirflow = setting.gauges.getGauge(15);
					(new NumberInputDialog(
							setting,
							new AirflowListener(
									this,
									format,
									settingItem,
									gaugeAirflow),
									setting.airflow,
									0.01F,
									gaugeAirflow.getMinValue(),
									gaugeAirflow.getMaxValue(),
									format,
									gaugeAirflow.getUnit()))
					.show();
				}
				break;
			case R.string.AIRFLOW_FREQ:
				{
					/* AIRFLOW_FREQ */
					format.setGroupingUsed(false);
					format.setMinimumFractionDigits(0);
					format.setMaximumFractionDigits(0);
					// Gauge 31 with an integer format; the start value is setting.airflowFreq.
					GaugeBase gaugeAirflowFreq = setting.gauges.getGauge(31);
					(new NumberInputDialog(
							setting,
							new AirflowFreqListener(
									this,
									settingItem,
									format,
									gaugeAirflowFreq),
									setting.airflowFreq,
									1F,
									gaugeAirflowFreq.getMinValue(),
									gaugeAirflowFreq.getMaxValue(),
									format,
									gaugeAirflowFreq.getUnit()))
					.show();
				}
				break;
			case R.string.INJECTOR:
				{
					/* INJECTOR */
					format.setGroupingUsed(false);
					format.setMinimumFractionDigits(1);
					format.setMaximumFractionDigits(1);
					// Gauge 17, one digit and the constant 0.1; InjectorListener stores the value
					// rounded to this digit.
					GaugeBase gaugeInjector = setting.gauges.getGauge(17);
					(new NumberInputDialog(
							setting,
							new InjectorListener(
									this,
									format,
									settingItem,
									gaugeInjector),
									setting.injector,
									0.1F,
									gaugeInjector.getMinValue(),
									gaugeInjector.getMaxValue(),
									format,
									gaugeInjector.getUnit()))
					.show();
				}
				break;
			case R.string.ACCEL:
				{
					/* ACCEL */
					format.setGroupingUsed(false);
					format.setMinimumFractionDigits(0);
					format.setMaximumFractionDigits(0);
					// AccelListener saves the entered value unrounded, so the zero digits here
					// shape only the text.
					GaugeBase gaugeAccel = setting.gauges.getGauge(18);
					(new NumberInputDialog(
							setting,
							new AccelListener(
									this,
									settingItem,
									format,
									gaugeAccel),
									setting.accel,
									1F,
									gaugeAccel.getMinValue(),
									gaugeAccel.getMaxValue(),
									format,
									gaugeAccel.getUnit()))
					.show();
				}
				break;
			case R.string.ACCEL_VOLT:
				{
					/* ACCEL_VOLT */
					format.setGroupingUsed(false);
					format.setMinimumFractionDigits(2);
					format.setMaximumFractionDigits(2);
					// Gauge 19, with two digits and the constant 0.01, like THROTTLE_VOLT.
					GaugeBase gaugeAccelVolt = setting.gauges.getGauge(19);
					(new NumberInputDialog(
							setting,
							new AccelVoltListener(
									this,
									format,
									settingItem,
									gaugeAccelVolt),
									setting.accelVolt,
									0.01F,
									gaugeAccelVolt.getMinValue(),
									gaugeAccelVolt.getMaxValue(),
									format,
									gaugeAccelVolt.getUnit()))
					.show();
				}
				break;
			case R.string.EG_OIL_TEMP:
				{
					/* EG_OIL_TEMP */
					format.setGroupingUsed(false);
					format.setMinimumFractionDigits(0);
					format.setMaximumFractionDigits(0);
					// EngineOilTempListener may convert the value before saving, but the dialog
					// still opens at setting.egOilTemp with this gauge's range and unit.
					GaugeBase gaugeOilTemp = setting.gauges.getGauge(20);
					(new NumberInputDialog(
							setting,
							new EngineOilTempListener(
									this,
									settingItem,format,
									gaugeOilTemp),
									setting.egOilTemp,
									1F,
									gaugeOilTemp.getMinValue(),
									gaugeOilTemp.getMaxValue(),
									format,
									gaugeOilTemp.getUnit()))
					.show();
				}
				break;
			case R.string.TM_OIL_TEMP:
				{
					/* TM_OIL_TEMP */
					format.setGroupingUsed(false);
					format.setMinimumFractionDigits(0);
					format.setMaximumFractionDigits(0);
					// This is the last case and there is no default, so a warning row whose label
					// is missing from this switch is ignored on tap.
					GaugeBase gaugeTmOilTemp = setting.gauges.getGauge(21);
					(new NumberInputDialog(
							setting,
							new TmOilTempListener(
									this,
									settingItem,
									format,
									gaugeTmOilTemp),
									setting.tmOilTemp,
									1F,
									gaugeTmOilTemp.getMinValue(),
									gaugeTmOilTemp.getMaxValue(),
									format,
									gaugeTmOilTemp.getUnit()))
					.show();
				}
				break;
		}
	}
}
