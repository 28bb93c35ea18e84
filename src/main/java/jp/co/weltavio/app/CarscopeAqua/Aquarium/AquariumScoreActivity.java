/*
 * Shows a driving score screen for five items (fuel, start, acceleration, accel-off and idling) as
 * a radar chart above five text rows. onCreate reads a score type and an optional history id from
 * the Intent. With no id it takes current figures from the DriveMeter singleton; otherwise it
 * takes them from a FishState summary loaded through CarscopeDataManager. In both cases it also
 * reads stored averages from DriveMeter, and both sets go through DriveMeter.calcDetailScores into
 * the chart. refreshScores then writes the header and the "value/comparison：percent" text,
 * choosing measured or averaged figures by scoreType.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.DriveMeter;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.FishState;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.RadarChartView;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.ScreenLayout;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * 評価画面表示クラス
 */
public class AquariumScoreActivity extends Activity
{
	
	/*
	 * 共通画面パラメータを全画面で使いまわす。
	 */
	private static ScreenLayout sharedScale = null;

	/** 画面形状：横幅 */
	public int screenWidth = 0;
	/** 画面形状：高さ */
	public int screenHeight = 0;
	
	/** 0:履歴評価 1:プラス評価 */
	int scoreType = 0;
	/** 走行歴ID */
	int fishHistoryId = 0;
	
	/** チャート表示部 */
	private LinearLayout chartLayout;
	/** テキスト表示部 */
	private LinearLayout textLayout;
	/** ヘッダー部：評価日時 */
	private TextView titleView;
	/**
	 * Created in onCreate; onTouchEvent animates it, so it has to be set before any touch is
	 * handled.
	 */
	RadarChartView chartView = null;

	/**
	 * DriveMeter singleton taken when the activity object is constructed; it supplies both the
	 * live figures and the stored averages.
	 */
	private DriveMeter carAlgorithm = DriveMeter.getInstance();

	/**
	 * Value cells for the five rows: found in onCreate, then filled and coloured by refreshScores.
	 */
	private TextView fuelValView;
	private TextView startValView;
	private TextView accelValView;
	private TextView acceloffValView;
	private TextView idringValView;

	/**
	 * Base text size, multiplied once in onCreate by the ScreenLayout Y scale before any view uses
	 * it; a scale of 1.5 gives 15.
	 */
	private float textSize = 10f;

	// 燃費
	private float fuelValue = 0f;
	/**
	 * Fuel comparison figure used for both score types, in the text and in both chart series;
	 * there is no separate averaged fuel maximum.
	 */
	private float fuelMax = 0;
	// 発進
	private int startValue = 0;
	private int startMax = 0;
	// 加速
	private int accelValue = 0;
	private int accelMax = 0;
	// 加速OFF
	private long acceloffValue = 0;
	private long acceloffMax = 0;
	// アイドリング
	private long idringValue = 0;
	private long idringMax = 0;
	/**
	 * The alt fields hold DriveMeter's stored averages, filled on every onCreate whatever the
	 * history id; refreshScores shows them when scoreType is not 0.
	 */
	private float altFuelValue = 0f;
	private int altStartValue = 0;
	private int altStartMax = 0;
	// 加速
	private int altAccelValue = 0;
	private int altAccelMax = 0;
	// 加速OFF
	private long altAcceloffValue = 0;
	private long altAcceloffMax = 0;
	// アイドリング
	private long altIdringValue = 0;
	private long altIdringMax = 0;

	/**
	 * Summary for fishHistoryId; it stays null on the live path, which is why refreshScores reads
	 * it only when the id is not -1.
	 */
	private FishState driveRecord = null;
	
	
	/**
	 * スコア表示更新
	 */
	final void refreshScores() {
		Resources r = getResources();
		String header = "";
		// For scoreType 0, date and time are appended only when a history record was loaded; other
		// types get the second title alone.
		if (this.scoreType == 0) {
			header = r.getString(R.string.AQUARIUM_SCORE_TITLE1);
			if (this.fishHistoryId != -1) {
				header += "  -  ";
				// データIDを表示
				long startTime = driveRecord.getStartTime();
				// Both patterns come from string resources, and the parts are joined with a space,
				// giving TITLE1 + "  -  " + date + " " + time.
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						getResources().getString(R.string.DATE_FORMAT));
				SimpleDateFormat timeFormat = new SimpleDateFormat(
						getResources().getString(R.string.TIME_FORMAT));

				StringWriter updateText = new StringWriter();
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(startTime);
				updateText.append(dateFormat.format(cal.getTime()));
				updateText.append(" ");
				updateText.append(timeFormat.format(cal.getTime()));
				header += updateText.toString();
			}
		} else {
			header = r.getString(R.string.AQUARIUM_SCORE_TITLE2);
		}
		titleView.setText(header);

		textLayout = (LinearLayout)findViewById(R.id.text_layout);

		// 燃費
		float cost = 0f;
		// The fuel row always compares against fuelMax; only the value switches with scoreType.
		float compCost = fuelMax;
		if (this.scoreType == 0) {
			cost = this.fuelValue;
		} else {
			cost = this.altFuelValue;
		}
		// Both must be nonzero, so a zero reading shows "--" even when a target exists; 12.5
		// against 20.0 prints "12.5/20.0：62%", with the percent truncated by the int cast.
		if (compCost != 0 && cost != 0) {
			String fuelAchieve = Float.toString(cost) 
				+ "/"
				+ compCost
				+ "：" + (int)((cost/compCost)*100) + "%";
			fuelValView.setText(fuelAchieve);
		} else {
			fuelValView.setText("--");
		}
		// 発進
		int start = 0;
		int compStart = 0;
		if (this.scoreType == 0) {
			start = this.startValue;
			compStart = startMax;
		} else {
			start = this.altStartValue;
			compStart = this.altStartMax;
		}
		// Only the denominator is checked, so a zero count still prints; 7 of 9 gives 7f/9*100 =
		// 77.7, printed as "7/9：77%".
		if (compStart != 0) {
			String start_achieve = Integer.toString(start)
				+ "/"
				+ compStart
				+ "：" + (int)(((float)start/compStart)*100) + "%";
			startValView.setText(start_achieve);
		} else {
			startValView.setText("--");
		}

		// 加速
		int accel = 0;
		int compAccel = 0;
		if (this.scoreType == 0) {
			accel = this.accelValue;
			compAccel = accelMax;
		} else {
			accel = this.altAccelValue;
			compAccel = this.altAccelMax;
		}
		// Same pattern as the start row; the float cast keeps every count below its maximum from
		// rounding to 0%.
		if (compAccel != 0) {
			String accelAchieve = Integer.toString(accel)
				+ "/"
				+ compAccel
				+ "：" + (int)(((float)accel/compAccel)*100) + "%";
			accelValView.setText(accelAchieve);
		} else {
			accelValView.setText("--");
		}
		
		// 加速OFF
		long acceloff = 0l;
		long compAcceloff = 0l;
		if (this.scoreType == 0) {
			acceloff = this.acceloffValue;
			compAcceloff = this.acceloffMax;
		} else {
			acceloff = this.altAcceloffValue;
			compAcceloff = this.altAcceloffMax;
		}
		// The shown figures are divided by 1000 with truncation, but the percent uses the raw
		// longs: 4500 of 10000 prints "4/10：45%".
		if (compAcceloff != 0) {
			String acceloff_achieve = Long.toString(acceloff/1000L)
				   + "/"
				   + compAcceloff/1000L
				   + "："
				   + (int)(((double)acceloff/(double)compAcceloff)*100) + "%";
			  acceloffValView.setText(acceloff_achieve);
		} else {
			acceloffValView.setText("--");
		}

		// アイドリング
		long idring = 0l;
		long compIdring = 0l;
		if (this.scoreType == 0) {
			idring = this.idringValue;
			compIdring = this.idringMax;
		} else {
			idring = this.altIdringValue;
			compIdring = this.altIdringMax;
		}
		// Same scaling as the accel-off row: 999 of 2000 prints "0/2：49%".
		if (compIdring != 0l) {
			String idring_achieve = Long.toString(idring/1000l)
			   + "/"
			   + compIdring/1000l
			   + "："
			   + (int)(((double)idring/(double)compIdring)*100) + "%";
			idringValView.setText(idring_achieve);
		} else {
			idringValView.setText("--");
		}

		// scoreType 0 colours all five value cells RGB 204,0,51; any other type uses RGB
		// 51,102,153.
		int txtColor = -1;
		if (this.scoreType == 0) {
			txtColor = Color.rgb(204, 0, 51);
		} else {
			txtColor = Color.rgb(51, 102, 153);
		}
		fuelValView.setTextColor(txtColor);
		startValView.setTextColor(txtColor);
		accelValView.setTextColor(txtColor);
		acceloffValView.setTextColor(txtColor);
		idringValView.setTextColor(txtColor);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ステータスバーを表示しない
		Window mywindow = getWindow();
		// Both window changes are made before setContentView below; requestWindowFeature must run
		// before content is set, or Android throws.
		mywindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// タイトルバーを表示しない
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = getIntent();
		// When the extras are absent, scoreType defaults to 0 and fishHistoryId to -1; -1 selects
		// the live DriveMeter figures.
		this.scoreType = intent.getIntExtra("extra_score_type", 0);
		this.fishHistoryId = intent.getIntExtra("extra_fish_history_id", -1);

		// The toast appears only on the live path; the same -1 test is repeated below to pick the
		// data source.
		if (this.fishHistoryId == -1) {
			Toast tst = Toast.makeText(this,
					getResources().getString(R.string.AQUARIUM_SCORE_CHANGE),
					Toast.LENGTH_LONG);
			tst.show();
		}

		if (this.fishHistoryId == -1) {
			// 0:燃費 1:発進 2:加速 3:加速OFF 4:アイドリング

			// 測定値
			this.fuelValue = carAlgorithm.getFuelLevel();
			// Tank capacity is truncated to one decimal: 45.67 becomes (int)456.7 = 456, then
			// 45.6.
			this.fuelMax = ((int)(carAlgorithm.getTankCapacity()*10)/10.0f);

			this.startValue = carAlgorithm.getStartCount();
			this.startMax = carAlgorithm.getTotalEvents();

			this.accelValue = carAlgorithm.getSteadyCount();
			this.accelMax = carAlgorithm.getTotalNormal();

			this.acceloffValue = carAlgorithm.getAccelOffTime();
			this.acceloffMax = carAlgorithm.getTotalTime();

			this.idringValue = carAlgorithm.getNonIdleAccelTime();
			this.idringMax = carAlgorithm.getNonIdleTime();
		} else {
			// 操作歴IDが設定されている場合
			this.driveRecord = CarscopeDataManager.getInstance().loadSummary(this.fishHistoryId);
			// A missing summary ends the activity before setContentView, so the chart and
			// refreshScores never run with a null record.
			if (this.driveRecord == null) {
				Toast.makeText(this.getApplicationContext(),
						this.getResources().getText(R.string.NO_DRIVE_DATA),
						Toast.LENGTH_LONG).show();
				this.finish();
				return;
			}

			// 履歴から取得する場合
			this.fuelValue = driveRecord.getFuelEconomy();
			this.fuelMax = driveRecord.getFuelTarget();

			this.startValue = driveRecord.getFunwariStart();
			this.startMax = driveRecord.getMeasureFunwariStart();

			this.accelValue = driveRecord.getFunwariDrive();
			this.accelMax = driveRecord.getMeasureFunwariDrive();

			this.acceloffValue = driveRecord.getAccelOffTime();
			this.acceloffMax = driveRecord.getMeasureAccelOffTime();

			this.idringValue = driveRecord.getNonIdlingTime();
			this.idringMax = driveRecord.getMeasureNonIdlingTime();

		}

		// 平均値
		this.altFuelValue = carAlgorithm.getStoredFuelAvg(); // 平均値

		// These come from DriveMeter on both paths, so the averaged series does not depend on
		// which record is shown.
		this.altStartValue = carAlgorithm.getStoredFunwariStart();
		this.altStartMax = carAlgorithm.getStoredMeasureFunwariStart();

		this.altAccelValue = carAlgorithm.getStoredFunwariDrive();
		this.altAccelMax = carAlgorithm.getStoredMeasureFunwariDrive();

		this.altAcceloffValue = carAlgorithm.getStoredAccelOffTime();
		this.altAcceloffMax = carAlgorithm.getStoredMeasureAccelOffTime();

		this.altIdringValue = carAlgorithm.getStoredIdlingTime();
		this.altIdringMax = carAlgorithm.getStoredMeasureNonIdlingTime();

		float[] altScores = {0, 0, 0, 0, 0};
		float[] inputVals = {0, 0, 0, 0, 0};
		// Each call turns five value/maximum pairs into the array the chart takes; both use
		// this.fuelMax, so on the history path the fuel average is scored against that record's
		// target.
		altScores = DriveMeter.calcDetailScores(this.altFuelValue, this.fuelMax,
				this.altStartValue, this.altStartMax, this.altAccelValue,
				this.altAccelMax, this.altAcceloffValue, this.altAcceloffMax,
				this.altIdringValue, this.altIdringMax);
		inputVals = DriveMeter.calcDetailScores(this.fuelValue, this.fuelMax,
				this.startValue, this.startMax, this.accelValue,
				this.accelMax, this.acceloffValue, this.acceloffMax,
				this.idringValue, this.idringMax);

		// 共通画面パラメータを取得する。（2度目以降はstaticの取得済み情報が返る）
		if (sharedScale == null) {
			// Built once, with the first instance as context, and then reused by later instances
			// for the scale, chart centre and radius.
			sharedScale = new ScreenLayout(this);
		}

		// スケーリングを適用する
		this.textSize = this.textSize * sharedScale.getScaleY();

		// 画面サイズを取得する
		WindowManager wm = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// The default display's size in pixels, read into the public size fields.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// レイアウトXMLファイルを読込む
		setContentView(R.layout.fish_chart);

		// チャート表示部の定義
		chartLayout = (LinearLayout)findViewById(R.id.chart_layout);
		// チャート表示部の像を作成
		// The averages array is passed before the measured array. Both are computed above, before
		// the layout exists.
		chartView = new RadarChartView(this.getApplicationContext(),
				this.scoreType,
				sharedScale.chartCenter,
				sharedScale.chartRadius,
				altScores, // plus
				inputVals,
				sharedScale.getScaleY()
			);
		// Views can be looked up only after setContentView; the chart goes into chart_layout
		// before the text views are sized.
		chartLayout.addView(chartView);
		titleView = (TextView)findViewById(R.id.title);
		// Every label and value cell gets the scaled size; setTextSize(float) is in scaled pixels.
		titleView.setTextSize(textSize);


		TextView fuelTxt1 = (TextView)findViewById(R.id.fuel_text);
		fuelTxt1.setTextSize(textSize);
		fuelValView = (TextView)findViewById(R.id.fuel_val_text);
		fuelValView.setTextSize(textSize);

		TextView startTxt1 = (TextView)findViewById(R.id.start_text);
		startTxt1.setTextSize(textSize);
		startValView = (TextView)findViewById(R.id.start_val_text);
		startValView.setTextSize(textSize);		

		TextView accelTxt1 = (TextView)findViewById(R.id.accelerate_text);
		accelTxt1.setTextSize(textSize);
		accelValView = (TextView)findViewById(R.id.accelerate_val_text);
		accelValView.setTextSize(textSize);

		TextView acceloffTxt1 = (TextView)findViewById(R.id.acceloff_text);
		acceloffTxt1.setTextSize(textSize);
		acceloffValView = (TextView)findViewById(R.id.acceloff_val_text);
		acceloffValView.setTextSize(textSize);	
		
		// Last lookup before refreshScores, which needs titleView and all five value views already
		// set, or it would throw NullPointerException.
		TextView idringTxt1 = (TextView)findViewById(R.id.idring_text);
		idringTxt1.setTextSize(textSize);
		idringValView = (TextView)findViewById(R.id.idring_val_text);
		idringValView.setTextSize(textSize);			

		// データ表示更新
		this.refreshScores();
	}

	/**
	 * 画面の向きを変更する。
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Orientation is reapplied on each start, so a changed screen-reverse setting takes effect
		// when the screen is shown again.
		if(AppSettings.getInstance().isScreenReverse()) {
			this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ); // 横画面指定
		} else {
			this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ); // 横画面指定
		}
	}
	
	/**
	 * タッチパネルアクション処理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// ACTION_MASK strips the pointer-index bits, so only the action code is compared.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// タッチされた時に反応する
	    	AlphaAnimation animation = new AlphaAnimation(1.0f, 0.5f);
	    	// A press fades the chart linearly from full to half opacity over 500 ms;
	    	// ScoreAnimationListener receives this activity.
	    	animation.setDuration(500);
	    	// 動作補間機をセットします
	    	animation.setInterpolator(new LinearInterpolator());
			chartView.startAnimation(animation);
			animation.setAnimationListener(new ScoreAnimationListener(this));
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}

		// The result comes from Activity.onTouchEvent; starting the animation does not mark the
		// event as handled.
		return super.onTouchEvent(event);
	}


}
