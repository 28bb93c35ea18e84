/*
 * Empties the manager's sample queue on a fixed cadence until running turns false. It holds the
 * manager's monitor for each clear, so the clear never overlaps TimerThread's pass.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

/**
 * Background loop that drains sampleList while the manager's running flag is set. Each pass of
 * the trip thread queues the current record there; the queue is emptied every 100 ms so that it
 * does not grow for the length of the trip.
 */
final class SensorThread
  extends Thread
{
  final CarscopeDataManager manager;
  
  SensorThread(CarscopeDataManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public final void run()
  {
    while (this.manager.running)
    {
      synchronized (this.manager)
      {
        if (this.manager.sampleList != null) {
          this.manager.sampleList.clear();
        }
      }
      try
      {
        sleep(100L);
      }
      catch (InterruptedException e)
      {
        // An interrupt only prints the trace; the loop then checks running again, so interrupting
        // alone never ends the thread.
        e.printStackTrace();
      }
    }
  }
}
