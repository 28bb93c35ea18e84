package jp.co.weltavio.app.CarscopeAqua.common;

import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * Background loop that updates trip distance, fuel economy, peak values and the recent sample
 * window of one CarscopeDataManager while its running flag is set.
 */
final class TripUpdateThread
  extends Thread
{
  final CarscopeDataManager manager;
  
  private TripUpdateThread(CarscopeDataManager paramCarscopeDataManager)
  {
    this.manager = paramCarscopeDataManager;
  }
  
  /**
   * The byte argument is ignored. It only selects this constructor.
   */
  TripUpdateThread(CarscopeDataManager paramCarscopeDataManager, byte paramByte)
  {
    this(paramCarscopeDataManager);
  }
  
  @Override
  public final void run()
  {
    long lastUpdateTime = System.currentTimeMillis();
    long lastEconomyTime = System.currentTimeMillis();
    long lastDistance = 0L;
    long lastFuel = 0L;
    // The loop polls every 50 ms but works only after more than 100 ms have passed, so each tick
    // spans about 100 to 150 ms. Clearing running ends the loop within one poll.
    while (this.manager.running)
    {
      if (System.currentTimeMillis() - lastUpdateTime > 100L)
      {
        // The measured gap is used instead of a fixed 100 ms, so distance and fuel stay right when
        // a tick runs late.
        int elapsed = (int)(System.currentTimeMillis() - lastUpdateTime);
        lastUpdateTime = System.currentTimeMillis();
        synchronized (this.manager)
        {
          // Any exception here is swallowed. The rest of this block is skipped for this tick, but
          // the loop keeps running.
          try
          {
            // In promotion mode the first helper fills currentData and the GPS coordinates are
            // left untouched. Otherwise the second helper is used.
            if (AppSettings.getInstance().isPromotionEnabled()) {
              CarscopeDataManager.access$400(this.manager);
            } else {
              CarscopeDataManager.access$700(this.manager);
            }
            // km/h to metres per second
            float speed = this.manager.currentData.getSpeed() * 1000.0F / 3600.0F;
            // For example, 36 km/h is 10 m/s, so a 100 ms tick adds 1000, which is one unit of
            // trip distance. The cast drops the fraction.
            this.manager.totalDistance = (long)(this.manager.totalDistance + elapsed * speed);
            if ((this.manager.lastLocation != null) && (!AppSettings.getInstance().isPromotionEnabled()))
            {
              // Coordinates are stored in millionths of a degree. For example, 35.5 becomes
              // 35500000, and the cast truncates toward zero.
              this.manager.currentData.setLatitude((int)(this.manager.lastLocation.getLatitude() * 1000000.0D));
              this.manager.currentData.setLongitude((int)(this.manager.lastLocation.getLongitude() * 1000000.0D));
            }
            this.manager.currentData.setTripDistance((int)(this.manager.totalDistance / 1000L));
            // fuel used per millisecond from injection time and engine speed
            float fuelPerMillis;
            // Promotion mode uses a fixed factor of 150. Normal mode uses PrefKeyFuelCorrect
            // divided by 10, so a stored value of 1500 matches promotion mode.
            if (AppSettings.getInstance().isPromotionEnabled()) {
              fuelPerMillis = this.manager.currentData.getInjectionTime() / 10.0F * (this.manager.currentData.getEngineRpm() / 12.0F) * 150.0F / 60000.0F / 100000.0F;
            } else {
              fuelPerMillis = this.manager.currentData.getInjectionTime() / 10.0F * (this.manager.currentData.getEngineRpm() / 12.0F) * (PreferenceStore.getInstance().lookupValueByName("PrefKeyFuelCorrect") / 10.0F) / 60000.0F / 100000.0F;
            }
            // Zero fuel flow gives infinity, which is clamped to 50000. Zero speed over zero flow
            // gives NaN, and the int cast turns NaN into 0.
            float economy = Math.min(Math.max(speed / fuelPerMillis, 0.0F), 50000.0F);
            this.manager.currentData.setFuelEconomy((int)economy);
            // The fuel total is scaled by 1000 and cast to a long on every tick, so each tick's
            // fraction is dropped.
            this.manager.elapsedMillis = (long)(fuelPerMillis * elapsed * 1000.0F + this.manager.elapsedMillis);
          }
          catch (Exception localException) {}
        }
        // keep the peak of every value
        this.manager.peakData.setSpeed(Math.max(this.manager.peakData.getSpeed(), this.manager.currentData.getSpeed()));
        // Peaks only ever rise. Nothing in this loop resets them.
        this.manager.peakData.setEngineRpm(Math.max(this.manager.peakData.getEngineRpm(), this.manager.currentData.getEngineRpm()));
        this.manager.peakData.setCoolantTemp(Math.max(this.manager.peakData.getCoolantTemp(), this.manager.currentData.getCoolantTemp()));
        this.manager.peakData.setIntakeAirTemp(Math.max(this.manager.peakData.getIntakeAirTemp(), this.manager.currentData.getIntakeAirTemp()));
        this.manager.peakData.setThrottlePosition(Math.max(this.manager.peakData.getThrottlePosition(), this.manager.currentData.getThrottlePosition()));
        this.manager.peakData.setEngineLoad(Math.max(this.manager.peakData.getEngineLoad(), this.manager.currentData.getEngineLoad()));
        this.manager.peakData.setManifoldPressure(Math.max(this.manager.peakData.getManifoldPressure(), this.manager.currentData.getManifoldPressure()));
        this.manager.peakData.setBatteryVoltage(Math.max(this.manager.peakData.getBatteryVoltage(), this.manager.currentData.getBatteryVoltage()));
        this.manager.peakData.setIgnitionTiming(Math.max(this.manager.peakData.getIgnitionTiming(), this.manager.currentData.getIgnitionTiming()));
        this.manager.peakData.setAirFlowRate(Math.max(this.manager.peakData.getAirFlowRate(), this.manager.currentData.getAirFlowRate()));
        this.manager.peakData.setOilTemp(Math.max(this.manager.peakData.getOilTemp(), this.manager.currentData.getOilTemp()));
        this.manager.peakData.setShortFuelTrim(Math.max(this.manager.peakData.getShortFuelTrim(), this.manager.currentData.getShortFuelTrim()));
        this.manager.peakData.setLongFuelTrim(Math.max(this.manager.peakData.getLongFuelTrim(), this.manager.currentData.getLongFuelTrim()));
        this.manager.peakData.setO2SensorVoltage(Math.max(this.manager.peakData.getO2SensorVoltage(), this.manager.currentData.getO2SensorVoltage()));
        this.manager.peakData.setFuelPressure(Math.max(this.manager.peakData.getFuelPressure(), this.manager.currentData.getFuelPressure()));
        this.manager.peakData.setBoostPressure(Math.max(this.manager.peakData.getBoostPressure(), this.manager.currentData.getBoostPressure()));
        this.manager.peakData.setBarometricPressure(Math.max(this.manager.peakData.getBarometricPressure(), this.manager.currentData.getBarometricPressure()));
        this.manager.peakData.setInjectionTime(Math.max(this.manager.peakData.getInjectionTime(), this.manager.currentData.getInjectionTime()));
        this.manager.peakData.setAcceleratorPosition(Math.max(this.manager.peakData.getAcceleratorPosition(), this.manager.currentData.getAcceleratorPosition()));
        this.manager.peakData.setFuelLevel(Math.max(this.manager.peakData.getFuelLevel(), this.manager.currentData.getFuelLevel()));
        this.manager.peakData.setOilPressure(Math.max(this.manager.peakData.getOilPressure(), this.manager.currentData.getOilPressure()));
        this.manager.peakData.setExhaustTemp(Math.max(this.manager.peakData.getExhaustTemp(), this.manager.currentData.getExhaustTemp()));
        this.manager.peakData.setAirFuelRatio(Math.max(this.manager.peakData.getAirFuelRatio(), this.manager.currentData.getAirFuelRatio()));
        this.manager.peakData.setFuelEconomy(Math.max(this.manager.peakData.getFuelEconomy(), this.manager.currentData.getFuelEconomy()));
        this.manager.peakData.setTransmissionTemp(Math.max(this.manager.peakData.getTransmissionTemp(), this.manager.currentData.getTransmissionTemp()));
        this.manager.peakData.setCatalystTemp(Math.max(this.manager.peakData.getCatalystTemp(), this.manager.currentData.getCatalystTemp()));
        this.manager.peakData.setFuelRate(Math.max(this.manager.peakData.getFuelRate(), this.manager.currentData.getFuelRate()));
        this.manager.peakData.setEvapPressure(Math.max(this.manager.peakData.getEvapPressure(), this.manager.currentData.getEvapPressure()));
        this.manager.peakData.setEgrRate(Math.max(this.manager.peakData.getEgrRate(), this.manager.currentData.getEgrRate()));
        this.manager.peakData.setCommandedAirFuelRatio(Math.max(this.manager.peakData.getCommandedAirFuelRatio(), this.manager.currentData.getCommandedAirFuelRatio()));
        this.manager.peakData.setRelativeThrottle(Math.max(this.manager.peakData.getRelativeThrottle(), this.manager.currentData.getRelativeThrottle()));
        this.manager.peakData.setAbsoluteLoad(Math.max(this.manager.peakData.getAbsoluteLoad(), this.manager.currentData.getAbsoluteLoad()));
        this.manager.peakData.setTotalDistance(Math.max(this.manager.peakData.getTotalDistance(), this.manager.currentData.getTotalDistance()));
        this.manager.peakData.setHybridBatteryLevel(Math.max(this.manager.peakData.getHybridBatteryLevel(), this.manager.currentData.getHybridBatteryLevel()));
        this.manager.peakData.setEngineRunTime(Math.max(this.manager.peakData.getEngineRunTime(), this.manager.currentData.getEngineRunTime()));
        this.manager.peakData.setAmbientTemp(Math.max(this.manager.peakData.getAmbientTemp(), this.manager.currentData.getAmbientTemp()));
        this.manager.peakData.setBrakePressure(Math.max(this.manager.peakData.getBrakePressure(), this.manager.currentData.getBrakePressure()));
        this.manager.peakData.setSteeringAngle(Math.max(this.manager.peakData.getSteeringAngle(), this.manager.currentData.getSteeringAngle()));
        this.manager.peakData.setLateralAcceleration(Math.max(this.manager.peakData.getLateralAcceleration(), this.manager.currentData.getLateralAcceleration()));
        this.manager.peakData.setLongitudinalAcceleration(Math.max(this.manager.peakData.getLongitudinalAcceleration(), this.manager.currentData.getLongitudinalAcceleration()));
        this.manager.peakData.setFrontWheelSpeed(Math.max(this.manager.peakData.getFrontWheelSpeed(), this.manager.currentData.getFrontWheelSpeed()));
        this.manager.peakData.setRearWheelSpeed(Math.max(this.manager.peakData.getRearWheelSpeed(), this.manager.currentData.getRearWheelSpeed()));
        this.manager.peakData.setClutchPosition(Math.max(this.manager.peakData.getClutchPosition(), this.manager.currentData.getClutchPosition()));
        this.manager.peakData.setYawRate(Math.max(this.manager.peakData.getYawRate(), this.manager.currentData.getYawRate()));
        // These three take the current value instead of a maximum, so the air-fuel ratio peak set
        // above is replaced on every tick.
        this.manager.peakData.setTimestamp(this.manager.currentData.getTimestamp());
        this.manager.peakData.setTripDistance(this.manager.currentData.getTripDistance());
        this.manager.peakData.setAirFuelRatio(this.manager.currentData.getAirFuelRatio());
        // This is written on every tick and holds currentData's total distance divided by 1000.
        PreferenceStore.getInstance().writeValue("PrefKeyOfflineDistance", this.manager.currentData.getTotalDistance() / 1000);
        synchronized (this.manager)
        {
          try
          {
            // keep only the last 12 seconds of samples
            while (this.manager.recentData.size() > 0)
            {
              SensorData oldestData = (SensorData)this.manager.recentData.get(0);
              // A sample exactly 12000 ms older than the current one is kept. New samples are
              // appended, so the oldest are always at the front.
              if (this.manager.currentData.getTimestamp() - oldestData.getTimestamp() <= 12000) {
                break;
              }
              this.manager.recentData.remove(0);
            }
            // A new SensorData built from currentData is appended on every tick.
            this.manager.recentData.add(new SensorData(this.manager.currentData));
          }
          catch (Exception localException) {}
        }
        int currentSpeed = this.manager.currentData.getSpeed();
        // maxSpeed is kept apart from peakData and also only rises.
        if (this.manager.maxSpeed < currentSpeed) {
          this.manager.maxSpeed = currentSpeed;
        }
        // record the fuel economy of the last 10 seconds
        if (System.currentTimeMillis() - lastEconomyTime > 10000L)
        {
          // This is distance per unit of fuel over the interval, times 1000. With no fuel used,
          // the float division gives infinity or NaN, which casts to Integer.MAX_VALUE or 0.
          int intervalEconomy = (int)((this.manager.totalDistance - lastDistance) * 1000.0F / (this.manager.elapsedMillis - lastFuel));
          this.manager.fuelEconomyHistory.add(Integer.valueOf(intervalEconomy));
          lastEconomyTime = System.currentTimeMillis();
          // The baselines move to the current totals so that each history entry covers only its
          // own interval.
          lastDistance = this.manager.totalDistance;
          lastFuel = this.manager.elapsedMillis;
        }
      }
      try
      {
        sleep(50L);
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
      }
    }
  }
}
