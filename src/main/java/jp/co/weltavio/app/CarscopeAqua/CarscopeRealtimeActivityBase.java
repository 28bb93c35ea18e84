/*
 * Base activity for the real-time display screens, sharing one layout and one set of gestures
 * between them. Subclasses set leftActivity and rightActivity: a fast horizontal fling, or a tap
 * on a visible arrow, starts that screen and finishes this one. A double tap or the search key
 * toggles overlayVisible, the back key asks for confirmation before quitting, and a tap on the
 * trouble-code area lists the current codes. onResume starts a 20 ms poll timer and takes a screen
 * wake lock; onPause undoes both and then calls the subclass's finalize. onActivityResult routes
 * dialog results by request code 0 to 8.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.AquariumScoreActivity;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.record.AquariumRecordList;
import jp.co.weltavio.app.CarscopeAqua.chart.CarscopeCarChart;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.ConnectionManager;
import jp.co.weltavio.app.CarscopeAqua.setting.CarscopeSetting;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

// リアルタイム情報表示を行うアクティビティのベースとなるクラス
public abstract class CarscopeRealtimeActivityBase extends CarscopeActivityBase
implements 	GestureDetector.OnDoubleTapListener  
			, GestureDetector.OnGestureListener 
{
	/**
	 * Created in onCreate with this activity as listener; onTouchEvent hands every touch to it.
	 */
	protected GestureDetector gestureDetector = null;										// ジェスチャ処理用クラス
	protected boolean inFlickTransition = false;
	// 以下の2つが遷移先であることを示す
	protected Class leftActivity = null;
	protected Class rightActivity = null;
	protected long lastFrameTime = 0;
	/**
	 * Non-null only between onResume and onPause, so at most one poll timer runs at a time.
	 */
	private Timer refreshTimer = null;
	/**
	 * Created once in onCreate, bound to this activity.
	 */
	Runnable refreshTask = null;
	/**
	 * Created in onCreate on the thread that runs it, so runnables posted here run on that
	 * thread's looper.
	 */
	Handler uiHandler = null;
	/**
	 * True only while the screen is resumed. Navigation sets it to false before starting the next
	 * screen, so a second fling arriving in the meantime is ignored.
	 */
	boolean resumed 	= false;
	boolean exitRequested = false;
	/**
	 * Recomputed in each onResume from whether rightActivity is set; a tap on the right arrow
	 * navigates only while this is VISIBLE.
	 */
	int rightNavVisibility = View.INVISIBLE;
	int leftNavVisibility = View.INVISIBLE;
	protected int defaultNavState = View.INVISIBLE;
	int selectedCarType = 0;
	/**
	 * These rectangles are rebuilt on every single tap by updateTapAreas, so they follow the
	 * current layout.
	 */
	private Rect troubleCodeArea 	= null;		// エラーコード表示部分
	private Rect rightFlickArea 	= null;		// 右遷移領域
	private Rect leftFlickArea 		= null;		// 左遷移領域
	private Rect otherArea 			= null;		//　その他領域
	/**
	 * True while a dialog started for a result, or the car type chooser, is showing. Each request
	 * code handled in onActivityResult clears it first.
	 */
	boolean dialogOpen 	= false;
	/**
	 * Set whenever a dialog result opens the options menu, and cleared in onOptionsMenuClosed.
	 */
	boolean menuRequested = false;
	/**
	 * Updated on every tap that lands outside both navigation arrows.
	 */
	long lastTapTime = 0;
	long pendingTime = 0;
	// オーバーレイの表示状態フラグ
	protected boolean overlayVisible = false;
	/**
	 * Both locks stay null if creation fails in onCreate, and every use checks for null first.
	 */
	private PowerManager.WakeLock partialWakeLock = null;
	private PowerManager.WakeLock screenWakeLock = null;
	
	/**
	 * Cleared in onDestroy.
	 */
	protected List modeSteps = new ArrayList();

	/**
	 * Time of the latest onResume, in milliseconds.
	 */
	long resumeTime = 0;
	int activityState = 0;
	// 自動モード切替で次に実行するステップ (modeSteps の添字)
	int modeStepIndex = 0;
	// トラブルコード表示の点滅状態 (派生クラスが onSetup で反映する)
	protected int troubleViewVisibility = View.INVISIBLE;
	long lastBlinkTime = 0;
	// 接続チェックの実行回数
	int tickCount = 0;
	// 接続チェックをポスト済みで、まだ実行されていない間 true
	volatile boolean checkPosted = false;
	
	
	
	@Override
	protected final int getLayoutId()
	{
		// final, so every real-time screen inflates the same layout.
		return R.layout.realtime;
	}


	/**
	 * 各オーバーレイの出現・非出現をトグルする。
	 */
	protected final void toggleOverlay()
	{
		// Same flip as onDoubleTap and the search key: true becomes false and false becomes true.
		if(overlayVisible)
		{
			overlayVisible = false;
		}
		else
		{
			overlayVisible = true;
		}
	}
	
	// 派生クラスでの終了時処理
	@Override
	protected abstract void finalize();
	/**
	 * Subclasses apply the indicator state here; updateIndicators calls it.
	 */
	protected abstract void onSetup();
	
	// ダイアログからの結果を処理する
 	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// Each request code clears dialogOpen. Result 4098 sets menuRequested and opens the
		// options menu, and 4097 finishes this screen. Request code 2 has no 4096 branch, and 7
		// and 8 finish whatever the result.
		switch(requestCode)
		{
		case 0:
			dialogOpen = false;
			switch(resultCode)
			{
			case 4098:
				menuRequested = true;
				openOptionsMenu();
				break;
				
			case 4097:
				finish();
				break;

			case 4096:
				// For request code 0 with result 4096, the returned intent must carry both extras:
				// they are saved as the device before the reconnect.
				String deviceAddress = intent.getStringExtra(CarscopeConstants.deviceAddressKey);
	        	String deviceName = intent.getStringExtra(CarscopeConstants.deviceNameKey);
	        	AppSettings.getInstance().setDeviceInfo(deviceAddress, deviceName);
	        	ConnectionManager.getInstance().reconnect();
				break;
				
			default:
				break;
			}
			break;

		case 1:
			dialogOpen = false;
			switch(resultCode)
			{
			case 4098:
				menuRequested = true;
				openOptionsMenu();
				break;
				
			case 4097:
				finish();
				break;
				
			case 4096:
				ConnectionManager.getInstance().reconnect();
				break;
				
			default:
				break;
			}
			break;
			
		case 2:
			dialogOpen = false;
			switch(resultCode)
			{
			case 4098:
				menuRequested = true;
				openOptionsMenu();
				break;

			case 4097:
				finish();
				break;
				
			default:
				break;
			}
			break;
			
		case 3:
		case 4:
			dialogOpen = false;
			switch(resultCode)
			{
			case 4098:
				menuRequested = true;
				openOptionsMenu();
				break;

			case 4097:
				finish();
				break;

			case 4096:
				ConnectionManager.getInstance().reconnect();
				break;

			// Opens the score screen with score type 0 and leaves this screen running.
			case 4099:
	        	Intent intentP = new Intent(getApplicationContext(), AquariumScoreActivity.class);
	        	intentP.putExtra("extra_score_type", 0);
	        	
	        	startActivity(intentP);
				break;
				
			default:
				break;
			}
			break;
			
		case 5:
			dialogOpen = false;
			switch(resultCode)
			{
			case 4098:
				menuRequested = true;
				openOptionsMenu();
				break;

			case 4097:
				finish();
				break;

			case 4096:
				ConnectionManager.getInstance().reconnect();
				break;

			// Reopens the device list with LaunchMode 1 under request code 0, so its result comes
			// back through case 0, which saves the chosen device.
			case 4100:
				Intent intentD = new Intent(this, CarscopeDeviceListDialog.class);
				intentD.putExtra("LaunchMode", 1);
				startActivityForResult(intentD, 0);
				dialogOpen = true;
				break;

			default:
				break;
			}
			break;
			
		case 6:
			dialogOpen = false;
			switch(resultCode)
			{
			case 4098:
				menuRequested = true;
				openOptionsMenu();
				break;

			case 4097:
				finish();
				break;

			case 4096:
				ConnectionManager.getInstance().reconnect();
				break;

			case 4101:
				dialogOpen = true;
				// The current protocol is copied into selectedCarType and passed through
				// validateModeIndex before it becomes the preselected list index.
				selectedCarType = AppSettings.getInstance().getProtocolType();
		        // The dialog cannot be cancelled, so it closes only through OK, which goes to
		        // SaveCarTypeListener, or through cancel, which goes to ActivityCloseListener.
		        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.CustomDialog))
		        	.setSingleChoiceItems(CarscopeConstants.carModelCodes, CarscopeConstants.validateModeIndex(selectedCarType), new CarTypeSelectListener(this))
		        	.setCancelable(false)
					.setPositiveButton(getResources().getString(android.R.string.ok), new SaveCarTypeListener(this))
					.setNegativeButton(getResources().getString(android.R.string.cancel), new ActivityCloseListener(this))
					.show();
				break;
				
			default:
				break;
			}
			break;
			
		case 7:
		// Both codes finish this screen whatever result code the dialog returns.
		case 8:
			dialogOpen = false;
			finish();
			break;
			
		default:
			break;
		}
 	}
		

	// 画面表示関連
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{
			// Any failure while creating the locks is printed and leaves them null, so the screen
			// still opens.
			PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
			if (pm != null)
			{
				// partialWakeLock is held from onCreate until onDestroy.
				// screenWakeLock keeps the screen bright and is held only between onResume and
				// onPause.
				partialWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CarscopeRealtimeActivityBase");
				
				screenWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "CarscopeRealtimeActivityBase");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (partialWakeLock != null)
		{
			// The partial lock is taken here and released only in onDestroy.
			partialWakeLock.acquire();
		}

		// ハンドラの初期化
		uiHandler = new Handler();

		// 各種イベントクラスのインスタンス化
    	gestureDetector 	= new GestureDetector(this);
    	dialogOpen 			= false;
    	refreshTask 		= new ConnectionCheckTask(this);
		// Reset on every creation.
		activityState 		= 0;
	}

		
	// メニュー作成
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	// Each item's id is its string resource id, which is what onOptionsItemSelected matches.
    	menu.add(Menu.NONE, R.string.SETTING,
   			 Menu.NONE, R.string.SETTING).
   			 setIcon(android.R.drawable.ic_menu_preferences);

   		menu.add(Menu.NONE, R.string.CHART_TITLE,
   			 Menu.NONE, R.string.CHART_TITLE).
   			 setIcon(android.R.drawable.ic_menu_report_image);
   		// The history item is added only when external storage is mounted at the moment the menu
   		// is built.
   		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
   		{
   			menu.add(Menu.NONE, R.string.HISTORY,
  			 Menu.NONE, R.string.HISTORY).
  			 setIcon(android.R.drawable.ic_menu_recent_history);
   		}

   		return super.onCreateOptionsMenu(menu);
    }
    
    
    @Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (partialWakeLock != null)
		{
			try
			{
				// A release failure is printed so the rest of onDestroy still runs.
				partialWakeLock.release();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Cleared so a destroyed screen keeps no mode steps.
		modeSteps.clear();
		resumed = false;
	}

	
    // ダブルタップでオーバーレイ表示を切り替える
	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		// Returns true so the double tap is consumed after the overlay flag flips.
		if(overlayVisible)
		{
			overlayVisible = false;
		}
		else
		{
			overlayVisible = true;
		}
        return true;
	}

    
	@Override
	public boolean onDoubleTapEvent(MotionEvent e)
	{
		return false;
	}
	
 	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

 	// フリック処理
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		boolean ret = false;
		
		// アクティビティ表示時以外は処理を受け付けない
		if(resumed)
		{
			// The threshold is half the screen width per second: with screenWidth 800 a fling must
			// exceed 400 px/s horizontally, and be faster horizontally than vertically.
			int borderVelocity = (int)(screenWidth * 0.5f);
			if(Math.abs(velocityX) > Math.abs(velocityY))
			{
				// A negative velocityX means the finger moved left, which opens leftActivity with
				// the left-flick animations.
				if(velocityX < -borderVelocity)
				{
					if(leftActivity != null)
					{
						// Cleared before startActivity so this screen ignores further flings while
						// it finishes.
						resumed = false;
						Intent intentR = new Intent(getApplicationContext(), leftActivity);
						startActivity(intentR);
						this.overridePendingTransition(R.anim.activity_left_flick_enter, R.anim.activity_left_flick_exit);
						finish();
						ret = true;
					}
				}
				else if(velocityX > borderVelocity)
				{
					if(rightActivity != null)
					{
						resumed = false;
						Intent intentR = new Intent(getApplicationContext(), rightActivity);
						startActivity(intentR);
						this.overridePendingTransition(R.anim.activity_right_flick_enter, R.anim.activity_right_flick_exit);
						finish();
						ret = true;
					}
				}

			}
		}
		return ret;
	}

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
 	{
		boolean ret = false;
		// Returning true consumes the back key, so the screen closes only through the confirmation
		// dialog's listeners.
		if(keyCode == KeyEvent.KEYCODE_BACK)
        {
 		    Resources rs = getResources();

			new AlertDialog.Builder(this)
		    // メッセージ
			.setMessage(getResources().getString(R.string.QUIT_CONFIRMATION))	
			.setCancelable(false)
			// 肯定ボタン
			.setPositiveButton(rs.getString(android.R.string.yes), new RealtimeExitListener(this))
			// 否定ボタン
			.setNegativeButton(rs.getString(android.R.string.no), new RealtimeCancelListener(this))
		    .show();
			ret = true;
		}
		// 検索キーでオーバーレイ表示を切り替える
		else if(keyCode == KeyEvent.KEYCODE_SEARCH)
        {
   			if(overlayVisible)
   			{
   				overlayVisible = false;
   			}
   			else
   			{
   				overlayVisible = true;
   			}
			ret = true;
		}
       	else
       	{
       		ret = super.onKeyDown(keyCode, event);
       	}
       	
       	return ret;
 	}

	
 	@Override
	public void onLongPress(MotionEvent e)
	{
	}
 	
 	

 	// オプションメニューアイテムが選択されたときの処理
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean ret = true;

		switch (item.getItemId())
		{
 		case R.string.SETTING:
 			Intent intent = new Intent(getApplicationContext(), CarscopeSetting.class);
 			startActivity(intent);
 			break;
 		case R.string.HISTORY:
        	Intent intentI = new Intent(getApplicationContext(), AquariumRecordList.class);
        	startActivity(intentI);
        	break;
 		case R.string.CHART_TITLE:
        	Intent intentF = new Intent(getApplicationContext(), CarscopeCarChart.class);
        	// The chart screen is opened with ChartMode 1.
        	intentF.putExtra("ChartMode", 1);
            startActivity(intentF);
        	break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}
	
	
	// メニューが閉じられたときの処理
	@Override
	public void onOptionsMenuClosed(Menu menu)
	{
		// Clears the flag set when a dialog result opened the menu.
		menuRequested = false;
        super.onOptionsMenuClosed(menu);
	}
	

 	// アクティビティコールバック
	@Override
	protected void onPause()
	{
		super.onPause();
		if (screenWakeLock != null)
		{
			// Paired with the acquire in onResume, so the screen lock is held only while resumed.
			screenWakeLock.release();
		}
		resumed = false;
		if (refreshTimer != null)
		{
			// The timer is cancelled before finalize so the subclass cleanup does not race a poll
			// tick.
			refreshTimer.cancel();
			refreshTimer = null;
		}
		finalize();
	}

	
	@Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
		return super.onPrepareOptionsMenu(menu);
    }
    
	
 	// アクティビティコールバック
 	@Override
	protected void onResume()
	{
		super.onResume();

		// Cancels any leftover timer first, so repeated resumes never leave two poll timers
		// running.
		if (refreshTimer != null)
		{
			refreshTimer.cancel();
		}
		refreshTimer = new Timer();
		// PollTimerTask runs on the Timer's own thread, first after 20 ms and then every 20 ms,
		// about 50 times a second.
		refreshTimer.schedule(new PollTimerTask(this), 20, 20);
		resumed = true;

		if (screenWakeLock != null)
		{
			screenWakeLock.acquire();
		}


		// 遷移アイコンの有効無効設定
		defaultNavState = View.INVISIBLE;
		if(rightActivity != null)
		{
			rightNavVisibility = View.VISIBLE;
		}
		else
		{
			rightNavVisibility = View.INVISIBLE;
		}
		if(leftActivity != null)
		{
			leftNavVisibility = View.VISIBLE;
		}
		else
		{
			leftNavVisibility = View.INVISIBLE;
		}

		resumeTime = System.currentTimeMillis();
	}

 	
 	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		
		return false;
	}
	
 	@Override
	public void onShowPress(MotionEvent e)
	{
		
	}
	
 	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		return false;
	}
	
	// タッチイベント
 	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{

		try
		{
			// Positions are read at tap time; a missing view or any other exception in this method
			// is printed, and the tap is still consumed.
			updateTapAreas();
			// An empty text means there are no trouble codes. The codes are comma
			// separated, and each one is shown in brackets: "A,B" becomes 「A」 「B」.
			if (!CarscopeDataManager.getInstance().getTroubleCodes().equals(""))
			{
				// The code list is shown only when the trouble warning setting is on and the tap
				// falls inside the trouble-code image.
				if (AppSettings.getInstance().isWarnTrouble())
				{
					// エラーコードを押したときの処理
					if (troubleCodeArea.contains((int) e.getX(), (int) e.getY()))
					{
						StringBuffer sb1 = new StringBuffer();
						sb1.append(getResources().getString(R.string.TROUBLE_CODE_MESSAGE));
						sb1.append("\n");
						String troubleCodes = CarscopeDataManager.getInstance().getTroubleCodes();
						StringTokenizer st = new StringTokenizer(troubleCodes, ",");
						while (st.hasMoreTokens())
						{
							String troubleCode = st.nextToken();

							sb1.append("「" + troubleCode + "」 ");
						}
						sb1.append("\n").append(getResources().getString(R.string.TROUBLE_CODE_MESSAGE2));

						new AlertDialog.Builder(this)
						// メッセージ
								.setMessage(sb1.toString())
								// 肯定ボタン
								.setPositiveButton(R.string.SHOW_HKS_PRO_SHOP, new OpenShopSiteListener(this))
								// 否定ボタン
								.setNegativeButton(getResources().getString(android.R.string.cancel), new NoOpClickListener(this)).show();
					}
				}
			}

			// The right arrow is checked first, so a tap inside both rectangles goes right; a tap
			// on an arrow that is not visible does not navigate.
			if ((rightActivity != null) && (rightNavVisibility == View.VISIBLE) && rightFlickArea.contains((int) e.getX(), (int) e.getY()))
			{
				resumed = false;
				Intent intentR = new Intent(getApplicationContext(), rightActivity);
				startActivity(intentR);
				this.overridePendingTransition(R.anim.activity_right_flick_enter, R.anim.activity_right_flick_exit);
				finish();
			}
			else if ((leftActivity != null) && (leftNavVisibility == View.VISIBLE) && leftFlickArea.contains((int) e.getX(), (int) e.getY()))
			{
				resumed = false;
				Intent intentR = new Intent(getApplicationContext(), leftActivity);
				startActivity(intentR);
				this.overridePendingTransition(R.anim.activity_left_flick_enter, R.anim.activity_left_flick_exit);
				finish();
			}
			else
			{
				// A tap that starts no navigation only records its time.
				lastTapTime = System.currentTimeMillis();
			}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return true;
	}
	
 	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Touches that the gesture detector consumes do not reach the default handling.
		if (gestureDetector.onTouchEvent(event))
		{
			return true;
		}
		return super.onTouchEvent(event);
	}

	protected static void stepReset()
	{
	}

	void stepNext()
	{
	}

	protected static void stepMenu()
	{
	}

	protected static void stepPrevious()
	{
	}

	protected static void stepUp()
	{
	}

	protected static void stepDown()
	{
	}

	// インジケータ (遷移矢印・トラブルコード) の表示状態を派生クラスの画面に反映する
	void updateIndicators()
	{
		// Calls the subclass hook so the latest visibility fields reach its views.
		onSetup();
	}

	// タップ領域を、現在の画面上のトラブルコード表示・遷移矢印の位置から求める
	private void updateTapAreas()
	{
		// Called on every single tap, before the tap is tested against these areas.
		troubleCodeArea = getViewArea(R.id.ImageViewTroubleCodex);
		rightFlickArea = getViewArea(R.id.ImageViewArrowRightx);
		leftFlickArea = getViewArea(R.id.ImageViewArrowLeftx);
		otherArea = getViewArea(android.R.id.content);
	}

	// ビューのウィンドウ内の領域 (タッチ座標と同じ座標系)
	private Rect getViewArea(int id)
	{
		// Example: a view at window position (100, 50) that is 40 by 30 gives Rect(100, 50, 140,
		// 80).
		View view = findViewById(id);
		int[] location = new int[2];
		view.getLocationInWindow(location);
		return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
	}
}
