/*
 * Shows the tail of a debug log file from external storage, decoded as Shift_JIS, then scrolls the
 * view to its bottom. onCreate does the whole read once, and a failed read shows a toast instead
 * of text. The options menu has one item that deletes the log file, and each start re-applies
 * landscape or reverse landscape from the app setting.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

public class CarscopeLogViewActivity extends Activity
{
	/** ログファイル格納ディレクトリ */
	private static final String logDirectory = Environment.getExternalStorageDirectory().getPath() + "/oblinkdebug/";
	/** ログファイルパス */
	private static final String logFilePath = logDirectory + "OBLinkDebugSimpleLog.txt";
	
	ScrollView logScrollView;
	private TextView logTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // タイトルを表示しない
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// レイアウトを設定
		setContentView(R.layout.log_view_layout);

		// A failed read leaves this view without log text.
		logTextView = (TextView)findViewById(R.id.LogViewTextView);
		try
		{
			File logFile = new File(logFilePath);
			// ファイルサイズを取得
			long logFileSize = logFile.length();
			// Sized from File.length(); a missing file gives length 0, and the stream opened next
			// then throws, which ends in the toast below.
			byte[] rdata = new byte[(int)logFileSize];
			BufferedInputStream fin = new BufferedInputStream(new FileInputStream(logFilePath));
			fin.read(rdata);
			fin.close();
			
			String logText;
			// ファイルサイズが大きい場合は、後ろ30000バイトのみ表示する
			if(rdata.length > 30000)
			{
				byte[] cdata = new byte[30000];
				// Copies only the last 30000 bytes. For a 45000-byte file, indices 15000 to 44999
				// go to cdata[0] to cdata[29999].
				for(int i = 0; i < 30000; i++)
				{
					cdata[i] = rdata[rdata.length - 30000 + i];
				}

				// 文字列に変換
				logText = new String(cdata, "SJIS");
			}
			else
			{
				// 文字列に変換
				logText = new String(rdata, "SJIS");
			}
			
			// 改行コード \r を消す
			logText = logText.replaceAll("\r", "");
		    logTextView.setText(logText);
		}
		catch (IOException e1)
		{
			// Reached for a missing or unreadable file, because FileNotFoundException is an
			// IOException.
			Toast.makeText(this, "Log表示失敗", Toast.LENGTH_LONG).show();
		}
		
		// The scroll is posted even after a failed read, so it runs in both cases.
		logScrollView = (ScrollView)findViewById(R.id.LogViewScrollView);
		// 最下部までスクロールするには、レイアウト後に実行されるよう post する必要あり
		logScrollView.post(new ScrollToBottomRunnable(this));
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	// The item id 2 must match case 2 in onOptionsItemSelected.
    	menu.add(Menu.NONE, 2, Menu.NONE, "ログ削除");
		return super.onCreateOptionsMenu(menu);
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean ret = true;
		switch (item.getItemId())
		{
        case 2: // ログファイル削除
    		File deletefile = new File(logFilePath);
    		// Only the file is removed; the text already shown stays on screen until the activity
    		// is created again.
    		deletefile.delete();
    		Toast.makeText(this, "ログファイルを削除しました", Toast.LENGTH_LONG).show();
			break;

		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}
	
	@Override
 	protected void onStart()
 	{
 		super.onStart();
        
		// Runs on every start, so a change to the reverse setting takes effect when the user
		// returns to this screen.
		if(AppSettings.getInstance().isScreenReverse())
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		}
		else
		{
	 		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);		
		}
 	}
	
}
