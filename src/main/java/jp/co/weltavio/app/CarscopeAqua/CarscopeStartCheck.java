/*
 * Startup screen that plays a logo animation and then runs numbered check phases before opening
 * the main screen. The phases start after a splash wait (5000 ms, or 500 ms when launched with
 * rotation 1), or earlier on a back or menu key or a touch. checkPhase tests the current phase; if
 * it needs the user, it opens CarscopeStartCheckDialog for a result, and otherwise advancePhase
 * moves to the next phase and checks again. A dialog result of 4096 continues the sequence, and
 * other handled results finish this screen, some after opening a store page. Phase 16 stops the
 * animation, runs the shared initializer, starts the chart or aquarium screen and finishes.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;

import java.util.Timer;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.AquariumFishActivity;
import jp.co.weltavio.app.CarscopeAqua.chart.CarscopeCarChart;
import jp.co.weltavio.app.CarscopeAqua.common.AppInitializer;
import jp.co.weltavio.app.CarscopeAqua.common.ConnectionManager;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

public class CarscopeStartCheck extends CarscopeActivityBase
{
	/**
	 * Non-null only while the splash wait is pending; every path that cancels it or lets it fire
	 * sets it to null, so checks start from here only once.
	 */
	Timer startupTimer;
	private Timer delayTimer;

	/**
	 * Created when the activity object is constructed, on the thread that constructs it.
	 */
	Handler handler = new Handler();

	/**
	 * Stays 0 until the checks begin; onStart schedules the splash wait only while it is still 0.
	 */
	private int phase = 0;

	/** 初期フェーズで使用する許可フェーズ */
	private static final int c_permissionPhase = 1;
	/** コネクション初期化フェーズ */
	private static final int c_connectionInit = 5;
	private static final int c_checkGPS = 9;
	private static final int c_checkNetwork = 10;
	private static final int c_checkStorage = 11;
	private static final int c_versionUp = 15;
	private static final int c_initAppFinished = 16;

	private boolean launched = false;

	/**
	 * Written in phase 5 when promotion mode is off; phases 6, 7 and 8 each show a dialog for one
	 * value of it.
	 */
	private int lastStatus = -104;

	boolean fastStart = false;

	private LogoAnimator animation = null;

	/** The logo plays once: set when it starts, so later focus changes do not restart it. */
	boolean logoAnimationStarted = false;

	final void checkPhase()
	{
		// Any phase past 16 is treated as the final phase.
		if (phase > c_initAppFinished)
		{
			phase = c_initAppFinished;
		}

		boolean ret = false;

		// Phases with no case here (0, 3, 4, 13 and 14) fall to default with ret false, so they
		// are skipped.
		switch (phase)
		{
		// ライセンス表示確認
		case c_permissionPhase:
			// The license dialog is shown unless promotion mode is on or both license flags are
			// already set.
			if (AppSettings.getInstance().isPromotionMode() || (AppSettings.getInstance().hasShownLicense() && AppSettings.getInstance().hasShownEnLicense()))
			{
				// プロモーションモード時もしくは表示済みの場合はスキップする
				ret = false;
			}
			else
			{
				ret = true;
			}
			break;

		case 2:
			if (AppSettings.getInstance().isPromotionMode() || AppSettings.getInstance().hasShownHwNecessity())
			{
				// プロモーションモード時もしくは既に通知済みの場合はスキップする
				ret = false;
			}
			else
			{
				ret = true;
			}
			break;

		case c_connectionInit:
			// 接続状態を取得する
			if (!AppSettings.getInstance().isPromotionMode())
			{
				// When the status is anything other than -101 this phase shows nothing, and phases
				// 6 to 8 then test the stored value.
				lastStatus = ConnectionManager.getInstance().getStatusCode();
				ret = (lastStatus == -101);
			}
			break;

		// 接続状態に応じたダイアログ表示
		case 6:
			ret = !AppSettings.getInstance().isPromotionMode() && (lastStatus == -104);
			break;

		case 7:
			ret = !AppSettings.getInstance().isPromotionMode() && (lastStatus == -102);
			break;

		case 8:
			ret = !AppSettings.getInstance().isPromotionMode() && (lastStatus == -103);
			break;

		case c_checkGPS:
			// GPSの有効状態を確認する
			if (AppSettings.getInstance().isPromotionMode() || (AppSettings.getInstance().getScreenRotation() == 1))
			{
				ret = false;
			}
			else
			{
				if (AppSettings.getInstance().isGpsWarningEnabled())
				{
					LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
					if ((locationManager != null) && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
					{
						ret = false;
					}
					else
					{
						ret = true;
					}
				}
			}
			break;
		case c_checkNetwork:
			// ネットワーク接続を確認する
			if (AppSettings.getInstance().isPromotionMode() || (AppSettings.getInstance().getScreenRotation() == 1))
			{
				ret = false;
			}
			else
			{
				if (AppSettings.getInstance().isNwWarningEnabled())
				{
					ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

					// A null active network is treated as having no connection.
					if ((connectivityManager != null) && (connectivityManager.getActiveNetworkInfo() != null))
					{
						// 接続済み
						ret = false;
					}
					else
					{
						ret = true;
					}
				}
			}
			break;

		case c_checkStorage:
			// 外部ストレージを確認する
			if (AppSettings.getInstance().isPromotionMode() || (AppSettings.getInstance().getScreenRotation() == 1))
			{
				ret = false;
			}
			else
			{
				// Shows a dialog only when external storage is not mounted.
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				{
					ret = true;
				}
			}
			break;

		// Phase 12 has no startup setting to apply. ret stays false, so it never shows a dialog.
		case 12:
			AppSettings.isEnabledByDefault();
			break;

		case c_versionUp:
			// バージョンが上がっていれば通知する。
			ret = isUpdateAvailable();
			break;

		// This case returns without reaching the dialog or advance step, so the phase sequence
		// ends here.
		case c_initAppFinished:
			// 動画停止
			animation.stopAnimation();
			// アプリ共通初期化
			AppInitializer.getInstance().init();

			launched = true;

			Class<?> nextActivity;
			// The chart opens only when its setting is on and rotation is not 1; every other case
			// opens the aquarium screen.
			if (AppSettings.getInstance().isCharChartShown() && (AppSettings.getInstance().getScreenRotation() != 1))
			{
				nextActivity = CarscopeCarChart.class;
			}
			else
			{
				nextActivity = AquariumFishActivity.class;
			}

			Intent intent = new Intent(getApplicationContext(), nextActivity);
			startActivity(intent);

			// Activityを終了する。
			finish();
			return;

		default:
			break;
		}

		if (ret)
		{
			// ダイアログ表示
			Intent intent = new Intent(getApplicationContext(), CarscopeStartCheckDialog.class);
			// The dialog receives the phase number as an extra, and the phase is also used as the
			// request code.
			intent.putExtra("ExtraKeyStartCheckPhase", phase);
			startActivityForResult(intent, phase);
		}
		else
		{
			advancePhase();
		}
	}

	// 画面遷移後の処理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the result code matters. Example: a phase 9 dialog returning 4096 moves to phase
		// 10. Results with no case leave the sequence stopped.
		switch (resultCode)
		{
		case 4096:
			advancePhase();
			break;

		case 4097:
			// 処理を止めずにこれ以降の初期化処理が走らないようにするためにactivyを終了する
			finish();
			break;

		case 4102:
			// ストアの詳細画面を開く
			Uri uri = Uri.parse("market://details?id=com.example.app.ObBridge");
			Intent storeIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(storeIntent);
			finish();
			break;

		case 4104:
			uri = Uri.parse("market://details?id=com.example.app.Carscope");
			storeIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(storeIntent);
			finish();
			break;

		default:
			break;
		}
	}

	// スプラッシュの待ち時間が終わった (StartCheckFinishTask から UI スレッドで呼ばれる)
	final void onStartCheckTimeout()
	{
		// Nulled as on the key and touch paths, so a later key or touch does not start the checks again.
		startupTimer = null;
		checkPhase();
	}

	// ロゴアニメーションを止める (StartCheckTimeoutTask から Timer のスレッドで呼ばれる)
	final void stopLogoAnimation()
	{
		animation.stopAnimation();
	}

	private void advancePhase()
	{
		// Each skipped phase recurses through checkPhase, so one call can run many phases in a row
		// until one shows a dialog or phase 16 finishes.
		phase++;
		checkPhase();
	}

	// バージョン確認
	private boolean isUpdateAvailable()
	{
		// バージョン取得
		boolean retB = false;

		// プロモーションモード時は除外
		if (AppSettings.getInstance().isPromotionMode() || (AppSettings.getInstance().getScreenRotation() == 1))
		{
			retB = false;
		}
		else
		{
			int nowVersion = 0;
			try
			{
				// If the lookup throws, nowVersion stays 0, so the notice shows only when the
				// informed version is below 0.
				nowVersion = CarscopeApplication.getInstance().getPackageManager().getPackageInfo(CarscopeApplication.getInstance().getPackageName(), 0).versionCode;
			}
			catch (Exception e)
			{
			}

			// 通知済みバージョンより新しく、お知らせ文言がある場合のみ通知する。
			if ((AppSettings.getInstance().getInformedVersion() < nowVersion) && (!getResources().getString(R.string.INFORMATION_MESSAGE).equals("")))
			{
				// ダイアログ表示
				retB = true;
			}
		}
		return retB;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.startup;
	}
	
	// キーイベント処理
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean ret = false;
		// Back and menu are always consumed. During the splash wait they start the checks early;
		// after that they do nothing on this screen.
		if (event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU))
		{
			if (startupTimer != null)
			{
				startupTimer.cancel();
				startupTimer = null;
				checkPhase();
			}
			ret = true;
		}
		else
		{
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}

	// 画面表示関連
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The cache is cleared before any setting is read here.
		AppSettings.getInstance().clearPreferenceCache();

		Intent launchIntent = getIntent();
		// 画面回転を設定する。
		AppSettings.getInstance().setScreenRotation(launchIntent.getIntExtra("KeyLaunchType", 0));

		super.onCreate(savedInstanceState);

		SurfaceView sView = (SurfaceView) findViewById(R.id.SurfaceViewAnime);
		// Created after super.onCreate, which must have set the layout holding this SurfaceView.
		animation = new LogoAnimator(CarscopeStartCheck.this, sView);

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the animation before dropping the reference.
		animation.stopAnimation();
		animation = null;
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// The splash wait in milliseconds; rotation 1 cuts it to 500.
		int count = 5000;

		// 回転していたら短くする。
		if (AppSettings.getInstance().getScreenRotation() == 1)
		{
			fastStart = true;
			count = 500;
		}

		// Returning from a check dialog does not reschedule the splash, because phase is past 0 by
		// then.
		if (phase == 0)
		{
			// A daemon timer, so it does not keep the process alive.
			startupTimer = new Timer(true);
			startupTimer.schedule(new StartCheckTimeoutTask(this), count);
		}

	}

	@Override
	protected void onStop()
	{
		super.onStop();

		if (startupTimer != null)
		{
			// Stopping during the splash cancels the wait; since phase is still 0, the next
			// onStart schedules a new one.
			startupTimer.cancel();
			startupTimer = null;
		}

		if (delayTimer != null)
		{
			delayTimer.cancel();
			delayTimer = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only a touch release during the splash wait counts; it stops the animation and starts
		// the checks at once.
		if (startupTimer != null && event.getAction() == MotionEvent.ACTION_UP)
		{
			// タッチを押したら一旦停止し、次にいく
			startupTimer.cancel();
			startupTimer = null;
			animation.stopAnimation();
			checkPhase();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, whether focus is gained or lost.
		animation.startAnimation();
	}
}
