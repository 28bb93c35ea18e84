/*
 * Polls every 20 ms and on each pass checks whether a log slot has come due, so samples land at
 * sampleInterval with up to about 20 ms of lag. lastLogTime starts at the thread's start, so the
 * first copy is due one interval later. The only state the thread keeps is lastLogTime; everything
 * else it reads or writes lives on the manager and is touched here only under the manager's
 * monitor.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

/**
 * Background loop that logs the trip's samples while the manager's running flag is set. Every
 * sampleInterval ms, when logging is on (logEnabled), it queues a copy of the current record,
 * marked with the trip id, in pendingLogs; stopTrip writes that queue to the DriveRecord table.
 */
final class TimerThread
  extends Thread
{
  final CarscopeDataManager manager;
  
  TimerThread(CarscopeDataManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public final void run()
  {
    long lastLogTime = System.currentTimeMillis();
    while (this.manager.running)
    {
      // The monitor is taken for each pass, so the copy is never half from one sample and half
      // from the next, and startTrip has finished setting sampleInterval and the trip first.
      synchronized (this.manager)
      {
        long now = System.currentTimeMillis();
        // With sampleInterval 0 this test is always true, so a copy is queued on every pass,
        // roughly every 20 ms.
        if (now - lastLogTime >= this.manager.sampleInterval)
        {
          // The next slot follows the last one, unless the loop has fallen a whole interval behind.
          lastLogTime += this.manager.sampleInterval;
          // Example with a 1000 ms interval and lastLogTime 0: a pass at 1015 moves the slot to
          // 1000. After a stall, a pass at 3500 moves it to 1000, which is still 2500 behind, so
          // it resets to 3500. The missed slots are skipped, not logged in a burst.
          if (now - lastLogTime >= this.manager.sampleInterval) {
            lastLogTime = now;
          }
          // Nothing is logged before the trip thread has read the first sample (recordCount).
          if ((this.manager.logEnabled) && (this.manager.trip != null) && (this.manager.currentRecord != null) && (this.manager.recordCount > 0))
          {
            // A copy is queued, not the record itself, because currentRecord keeps changing once
            // this lock is released.
            SensorData logData = new SensorData(this.manager.currentRecord);
            logData.setHistoryId(this.manager.trip.getId());
            this.manager.pendingLogs.add(logData);
          }
        }
      }
      try
      {
        sleep(20L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }
}
