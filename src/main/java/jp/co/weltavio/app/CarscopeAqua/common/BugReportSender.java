/*
 * Background thread that uploads the bug text kept by BugReporter. It reads the bug file once and
 * builds form fields from the device name, model, SDK level, app version and file text. It then
 * loops while the reporter's sending flag stays true, posting the fields as UTF-8 form data. After
 * a post that throws no IOException, it deletes the file and returns. Clearing sending ends the
 * loop.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

final class BugReportSender
  extends Thread
{
  BugReporter reporter;
  /**
   * This starts at 0, so the first pass of the loop posts at once.
   */
  private long lastPostTime;
  
  @Override
  public final void run()
  {
    super.run();
    // The fields are built once before the loop, so each retry resends the text read at start.
    ArrayList postParams = new ArrayList();
    String bugText = BugReporter.readFileText(new File(this.reporter.bugFilePath));
    postParams.add(new BasicNameValuePair("dev", Build.DEVICE));
    postParams.add(new BasicNameValuePair("mod", Build.MODEL));
    postParams.add(new BasicNameValuePair("sdk", Build.VERSION.SDK));
    postParams.add(new BasicNameValuePair("ver", this.reporter.versionName));
    postParams.add(new BasicNameValuePair("bug", bugText));
    while (this.reporter.sending)
    {
      // retry at most once a minute until the report is sent
      if (System.currentTimeMillis() - this.lastPostTime > 60000L)
      {
        this.lastPostTime = System.currentTimeMillis();
        try
        {
          HttpPost post = new HttpPost("");
          post.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
          new DefaultHttpClient().execute(post);
          File bugFile = new File(this.reporter.bugFilePath);
          if (bugFile.exists()) {
            bugFile.delete();
          }
          return;
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      try
      {
        // Polling every 100 ms lets the loop notice soon after sending is cleared.
        sleep(100L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }
}
