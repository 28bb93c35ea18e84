package jp.co.weltavio.app.CarscopeAqua.common;

import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.StringWriter;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * Singleton that holds the bug file path and the app version used by BugReportSender.
 */
public final class BugReporter
{
  private static final BugReporter instance = new BugReporter();
  String bugFilePath = "";
  String versionName = "";
  boolean sending = false;
  private BugReportSender sender = null;
  
  /**
   * The path is fixed once, when the class loads, under the external storage directory.
   */
  private BugReporter()
  {
    StringWriter localStringWriter = new StringWriter();
    localStringWriter.append(Environment.getExternalStorageDirectory().getPath());
    localStringWriter.append("/");
    localStringWriter.append("CarscopeAQUA");
    localStringWriter.append("/");
    localStringWriter.append("bug.txt");
    this.bugFilePath = localStringWriter.toString();
  }
  
  public static BugReporter getInstance()
  {
    return instance;
  }
  
  /**
   * Lines are rejoined with CRLF whatever their original endings were, and a CRLF follows the last
   * line too. On any error, whatever was read so far is returned. A missing file gives an empty
   * result.
   */
  static String readFileText(File paramFile)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    try
    {
      BufferedReader localBufferedReader = new BufferedReader(new FileReader(paramFile));
      try
      {
        for (;;)
        {
          String str = localBufferedReader.readLine();
          if (str == null) {
            break;
          }
          localStringBuilder.append(str).append("\r\n");
        }
      }
      finally
      {
        localBufferedReader.close();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localStringBuilder.toString();
  }
  
  public final void initVersionAndClearBugFile()
  {
    try
    {
      // If the lookup fails, versionName keeps its initial value.
      this.versionName = CarscopeApplication.getInstance().getPackageManager().getPackageInfo(CarscopeApplication.getInstance().getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace();
    }
    File localFile = new File(this.bugFilePath);
    if (localFile.exists())
    {
      AppSettings.getInstance();
      AppSettings.isDisabledByDefault();
      // Any bug file left from an earlier run is deleted at startup.
      localFile.delete();
    }
  }
  
  @Override
  public final void finalize()
  {
    // Clearing sending stops the sender loop. join then waits for that thread to exit.
    this.sending = false;
    if (this.sender != null) {
      try
      {
        this.sender.join();
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
      }
    }
  }
}
