/*
 * Builds all 46 gauges on construction and indexes each one by its own slot number, so the order
 * of the list does not decide where a gauge goes. Each manager reads the settings for ranges and
 * formats as it is built, and each screen holds its own manager.
 */
package jp.co.weltavio.app.CarscopeAqua.gauge;

/**
 * Holds one gauge per slot 0..46, built from the current settings; slot 24 has no gauge. Each
 * gauge is put at the slot number it sets for itself. Build a new one after a unit, car-model or
 * meter-style change, since the gauges fix their number formats when they are built.
 */
public final class GaugeManager {

    private final GaugeBase[] gauges = new GaugeBase[47];

    public GaugeManager() {
        GaugeBase[] all = {
            new SpeedGauge(), new RevolutionGauge(), new WaterTempGauge(), new IgnitionTimingGauge(),
            new AfCorrection(), new AfCorrectionSecondary(), new AfLearnOneGauge(), new AfLearnTwoGauge(),
            new AirIntake(), new IntakeAirTempGauge(), new ThrottleGauge(), new Throttle2Gauge(),
            new IntakeManifoldGauge(), new O2VoltageOneGauge(), new O2VoltageTwoGauge(), new Airflow(),
            new AirflowSecondary(), new InjectorGauge(), new AccelerationGauge(), new AccelVoltGauge(),
            new EngineOilTempGauge(), new OilTempGauge(), new GearPositionGauge(), new FuelEconomy(),
            new DriveDistance(), new PastTimeGauge(), new SteeringAngleGauge(), new Brake(),
            new ThrottleVoltGauge(), new ThrottleVolt2Gauge(), new AirflowFrequency(),
            new AirflowFrequencySecondary(), new AccelGauge(), new AccelVoltage(), new MileageGauge(),
            new WiperGauge(), new Blinkers(), new BatteryVoltage(), new OutsideAirTempGauge(),
            new GravityGauge(), new BackAndForthGravity(), new YawRateGauge(), new EngineLoadGauge(),
            new FuelPressureGauge(), new CatalystTemperature(), new ExhaustTemperature() };
        for (GaugeBase gauge : all) {
            // If two gauges had the same slot, only the later one in the list would stay; a slot
            // outside 0..46 would throw ArrayIndexOutOfBoundsException here.
            gauges[gauge.getSlot()] = gauge;
        }
    }

    /** The gauge of a slot (0..46); null for slot 24. */
    public GaugeBase getGauge(int slot) {
        // A slot outside 0..46 throws ArrayIndexOutOfBoundsException rather than returning null.
        return gauges[slot];
    }
}
