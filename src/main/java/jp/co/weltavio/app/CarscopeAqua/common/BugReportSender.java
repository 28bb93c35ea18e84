package jp.co.weltavio.app.CarscopeAqua.common;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts the saved bug text with device details. It keeps retrying until the post succeeds or the
 * reporter's sending flag is cleared.
 */
final class BugReportSender
  extends Thread
{
  BugReporter reporter;
  private long lastPostTime;
  
  @Override
  public final void run()
  {
    super.run();
    ArrayList localArrayList = new ArrayList();
    // The file is read only once, before the loop, so later writes are not included in this
    // report.
    String bugText = BugReporter.readFileText(new File(this.reporter.bugFilePath));
    localArrayList.add(new BasicNameValuePair("dev", Build.DEVICE));
    localArrayList.add(new BasicNameValuePair("mod", Build.MODEL));
    localArrayList.add(new BasicNameValuePair("sdk", Build.VERSION.SDK));
    localArrayList.add(new BasicNameValuePair("ver", this.reporter.versionName));
    localArrayList.add(new BasicNameValuePair("bug", bugText));
    while (this.reporter.sending)
    {
      // retry at most once a minute until the report is sent
      if (System.currentTimeMillis() - this.lastPostTime > 60000L)
      {
        this.lastPostTime = System.currentTimeMillis();
        try
        {
          HttpPost localHttpPost = new HttpPost("");
          localHttpPost.setEntity(new UrlEncodedFormEntity(localArrayList, "UTF-8"));
          // Only an IOException leads to a retry. Any other exception ends this thread.
          new DefaultHttpClient().execute(localHttpPost);
          File localFile = new File(this.reporter.bugFilePath);
          if (localFile.exists()) {
            // The file is deleted only after a successful post, so a failed send keeps it for next
            // time.
            localFile.delete();
          }
          return;
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
      try
      {
        // The 100 ms sleep keeps the loop from spinning between post attempts. It also lets a
        // cleared sending flag stop the loop quickly.
        sleep(100L);
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
      }
    }
  }
}
