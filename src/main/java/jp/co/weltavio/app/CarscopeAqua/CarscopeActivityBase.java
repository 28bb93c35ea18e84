/*
 * Abstract base Activity whose onCreate sets up every full screen the same way. It drops the
 * title, fixes landscape or reverse landscape from AppSettings, records the screen's width and its
 * shorter side, and only then inflates the subclass's layout. Subclasses supply getLayoutId and
 * call super.onCreate before touching their views.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * Base of the full screens: no title, landscape (reversed when the setting asks for it) and the
 * content view that the subclass names.
 */
public abstract class CarscopeActivityBase extends Activity
{
	/** screen width in pixels */
	protected int screenWidth = 0;
	/** the shorter side of the screen in pixels */
	protected int screenSize = 0;

	/**
	 * Called once from onCreate to choose the content view.
	 */
	protected abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which is why the content view is
		// set last.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (AppSettings.getInstance().isScreenReverse())
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		// The smaller of the two sides, so a 569x320 screen gives 320 whichever way the device was
		// held when it was measured.
		screenSize = Math.min(metrics.widthPixels, metrics.heightPixels);
		setContentView(getLayoutId());
	}
}
