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
  
  TripUpdateThread(CarscopeDataManager manager)
  {
    this.manager = manager;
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
            // In promotion mode the first helper fills currentRecord and the GPS coordinates are
            // left untouched. Otherwise the second helper is used.
            if (AppSettings.getInstance().isPromotionEnabled()) {
              CarscopeDataManager.recordDemoSample(this.manager);
            } else {
              CarscopeDataManager.recordSensorSample(this.manager);
            }
            // km/h to metres per second
            float speed = this.manager.currentRecord.getSpeed() * 1000.0F / 3600.0F;
            // For example, 36 km/h is 10 m/s, so a 100 ms tick adds 1000, which is one unit of
            // trip distance. The cast drops the fraction.
            this.manager.distanceMillimetres = (long)(this.manager.distanceMillimetres + elapsed * speed);
            if ((this.manager.lastLocation != null) && (!AppSettings.getInstance().isPromotionEnabled()))
            {
              // Coordinates are stored in millionths of a degree. For example, 35.5 becomes
              // 35500000, and the cast truncates toward zero.
              this.manager.currentRecord.setLatitude((int)(this.manager.lastLocation.getLatitude() * 1000000.0D));
              this.manager.currentRecord.setLongitude((int)(this.manager.lastLocation.getLongitude() * 1000000.0D));
            }
            this.manager.currentRecord.setDistance((int)(this.manager.distanceMillimetres / 1000L));
            // fuel used per millisecond from injection time and engine speed
            float fuelPerMillis;
            // Promotion mode uses a fixed factor of 150. Normal mode uses PrefKeyFuelCorrect
            // divided by 10, so a stored value of 1500 matches promotion mode.
            if (AppSettings.getInstance().isPromotionEnabled()) {
              fuelPerMillis = this.manager.currentRecord.getInjector() / 10.0F * (this.manager.currentRecord.getRev() / 12.0F) * 150.0F / 60000.0F / 100000.0F;
            } else {
              fuelPerMillis = this.manager.currentRecord.getInjector() / 10.0F * (this.manager.currentRecord.getRev() / 12.0F) * (ConnectionManager.getInstance().lookupValueByName("PrefKeyFuelCorrect") / 10.0F) / 60000.0F / 100000.0F;
            }
            // Zero fuel flow gives infinity, which is clamped to 50000. Zero speed over zero flow
            // gives NaN, and the int cast turns NaN into 0.
            float economy = Math.min(Math.max(speed / fuelPerMillis, 0.0F), 50000.0F);
            this.manager.currentRecord.setChannel24((int)economy);
            // The fuel total is scaled by 1000 and cast to a long on every tick, so each tick's
            // fraction is dropped.
            this.manager.fuelUsed = (long)(fuelPerMillis * elapsed * 1000.0F + this.manager.fuelUsed);
          }
          catch (Exception e) {}
        }
        // keep the peak of every value
        // Peaks only ever rise. Nothing in this loop resets them.
        for (int channel = 1; channel <= 44; channel++) {
          this.manager.peakRecord.setChannel(channel, Math.max(this.manager.peakRecord.getChannel(channel), this.manager.currentRecord.getChannel(channel)));
        }
        // These two take the current value instead of a maximum.
        this.manager.peakRecord.setPastTime(this.manager.currentRecord.getPastTime());
        this.manager.peakRecord.setDistance(this.manager.currentRecord.getDistance());
        // This is written on every tick and holds currentRecord's mileage divided by 1000.
        ConnectionManager.getInstance().writeValue("PrefKeyOfflineDistance", this.manager.currentRecord.getMileage() / 1000);
        synchronized (this.manager)
        {
          try
          {
            // keep only the last 12 seconds of samples
            while (this.manager.recentRecords.size() > 0)
            {
              SensorData oldestData = (SensorData)this.manager.recentRecords.get(0);
              // A sample exactly 12000 ms older than the current one is kept. New samples are
              // appended, so the oldest are always at the front.
              if (this.manager.currentRecord.getPastTime() - oldestData.getPastTime() <= 12000) {
                break;
              }
              this.manager.recentRecords.remove(0);
            }
            // A new SensorData built from currentRecord is appended on every tick.
            this.manager.recentRecords.add(new SensorData(this.manager.currentRecord));
          }
          catch (Exception e) {}
        }
        int currentSpeed = this.manager.currentRecord.getSpeed();
        // maxSpeed is kept apart from peakRecord and also only rises.
        if (this.manager.maxSpeed < currentSpeed) {
          this.manager.maxSpeed = currentSpeed;
        }
        // record the fuel economy of the last 10 seconds
        if (System.currentTimeMillis() - lastEconomyTime > 10000L)
        {
          // This is distance per unit of fuel over the interval, times 1000. With no fuel used,
          // the float division gives infinity or NaN, which casts to Integer.MAX_VALUE or 0.
          int intervalEconomy = (int)((this.manager.distanceMillimetres - lastDistance) * 1000.0F / (this.manager.fuelUsed - lastFuel));
          this.manager.samples.add(Integer.valueOf(intervalEconomy));
          lastEconomyTime = System.currentTimeMillis();
          // The baselines move to the current totals so that each history entry covers only its
          // own interval.
          lastDistance = this.manager.distanceMillimetres;
          lastFuel = this.manager.fuelUsed;
        }
      }
      try
      {
        sleep(50L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }
}
