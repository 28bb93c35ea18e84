/*
 * Process-wide singleton holding a bug file path on external storage, the app's version name, and
 * the sending flag that BugReportSender polls. The constructor builds the path once.
 * initVersionAndClearBugFile reads the version from the package manager and deletes any existing
 * bug file. readFileText is the helper the sender uses to load that file. finalize clears sending
 * and then waits for the sender thread.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.StringWriter;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

public final class BugReporter
{
  private static final BugReporter instance = new BugReporter();
  String bugFilePath = "";
  String versionName = "";
  boolean sending = false;
  private BugReportSender sender = null;
  
  private BugReporter()
  {
    // Gives "<external storage path>/CarscopeAQUA/bug.txt". It is fixed when the singleton is
    // created.
    StringWriter pathWriter = new StringWriter();
    pathWriter.append(Environment.getExternalStorageDirectory().getPath());
    pathWriter.append("/");
    pathWriter.append("CarscopeAQUA");
    pathWriter.append("/");
    pathWriter.append("bug.txt");
    this.bugFilePath = pathWriter.toString();
  }
  
  public static BugReporter getInstance()
  {
    return instance;
  }
  
  /**
   * Each line is appended with "\r\n", including the last one. On any exception, such as a missing
   * file, it returns whatever was read so far, which is an empty string if nothing was read.
   */
  static String readFileText(File file)
  {
    StringBuilder text = new StringBuilder();
    try
    {
      BufferedReader reader = new BufferedReader(new FileReader(file));
      try
      {
        for (;;)
        {
          String str = reader.readLine();
          if (str == null) {
            break;
          }
          text.append(str).append("\r\n");
        }
      }
      finally
      {
        reader.close();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return text.toString();
  }
  
  public final void initVersionAndClearBugFile()
  {
    try
    {
      // If the package is not found, versionName keeps its previous value, which starts as an
      // empty string.
      this.versionName = CarscopeApplication.getInstance().getPackageManager().getPackageInfo(CarscopeApplication.getInstance().getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    File bugFile = new File(this.bugFilePath);
    if (bugFile.exists())
    {
      AppSettings.getInstance();
      AppSettings.isDisabledByDefault();
      bugFile.delete();
    }
  }
  
  @Override
  public final void finalize()
  {
    // sending is cleared before the join so that the sender's loop can exit. Otherwise join would
    // wait on a thread that keeps retrying.
    this.sending = false;
    if (this.sender != null) {
      try
      {
        this.sender.join();
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }
}
