/*
 * Foreground service that shows an ongoing notification while a client is bound. onCreate builds
 * the notification with the disconnected text and a pending intent that opens
 * CarscopeDummyActivity. onBind puts the service in the foreground and starts a daemon timer that
 * runs StatusNotificationTask every second. onUnbind stops the timer, cancels all notifications
 * and leaves the foreground. onBind returns null, so clients get no binder interface.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

import jp.co.weltavio.app.CarscopeAqua.CarscopeDummyActivity;
import jp.co.weltavio.app.CarscopeAqua.R;

public class CarscopeService
  extends Service
{
  private Timer timer = null;
  Notification notification = null;
  PendingIntent pendingIntent = null;
  NotificationManager notificationManager = null;
  int status = 0;
  
  @Override
  public IBinder onBind(Intent intent)
  {
    startForeground(R.string.APP_NAME, this.notification);
    // A timer left over from an earlier bind is cancelled first, so that ticks from two tasks
    // never stack.
    if (this.timer != null)
    {
      this.timer.cancel();
      this.timer = null;
    }
    // A daemon timer thread does not keep the process alive on its own.
    this.timer = new Timer(true);
    this.timer.schedule(new StatusNotificationTask(this), 0L, 1000L);
    return null;
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    this.notification = new Notification(R.drawable.carscopef_icon, getString(R.string.APP_NAME), System.currentTimeMillis());
    // "notification" is the value of Context.NOTIFICATION_SERVICE.
    this.notificationManager = ((NotificationManager)getSystemService("notification"));
    Intent intent = new Intent(this, CarscopeDummyActivity.class);
    intent.setAction("android.intent.action.VIEW");
    this.pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
    this.notification.setLatestEventInfo(this, getString(R.string.APP_NAME), getString(R.string.DISCONNECTED), this.pendingIntent);
    // An ongoing notification cannot be swiped away by the user.
    this.notification.flags = Notification.FLAG_ONGOING_EVENT;
    this.status = 0;
  }
  
  @Override
  public void onDestroy() {}
  
  @Override
  public boolean onUnbind(Intent intent)
  {
    if (this.timer != null)
    {
      this.timer.cancel();
      this.timer = null;
    }
    // cancelAll removes every notification this app has posted, not only this service's one.
    this.notificationManager.cancelAll();
    stopForeground(true);
    return super.onUnbind(intent);
  }
}
