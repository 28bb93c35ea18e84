/*
 * Shows the operating guide as a bundled HTML page in a full-screen WebView with no title bar. The
 * Japanese page is used only when the default locale equals Locale.JAPAN, and each start locks
 * landscape orientation, reversed when the app setting asks for it.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import java.util.Locale;

import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

// 操作ガイドを表示する
public class CarscopeHelp extends Activity
{
	/**
	 * Set in onCreate; the guide page is loaded into it once, when the activity is created.
	 */
	private WebView webView;

	// アクティビティのコールバック
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // タイトルを表示しない
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before setContentView, so this order cannot be swapped.
        setContentView(R.layout.help);

        webView = (WebView)findViewById(R.id.webview);
        // equals needs both language and country to match, so a Japanese locale with another
        // country gets the English page.
        if (Locale.getDefault().equals(Locale.JAPAN))
        {
            // 日本ロケールのときは日本語のヘルプを表示する
            webView.loadUrl("file:///android_asset/help_ja.html");
        }
        else
        {
            webView.loadUrl("file:///android_asset/help.html");
        }
        webView.setHorizontalScrollBarEnabled(false);
    }

	// アクティビティのコールバック
 	@Override
 	protected void onStart()
 	{
 		super.onStart();
 		
		// Added on every start, before the orientation is chosen, so the guide stays full screen
		// after returning from another screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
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
