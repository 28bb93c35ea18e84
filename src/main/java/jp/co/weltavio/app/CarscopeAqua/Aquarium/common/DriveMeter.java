/*
 * Singleton that measures driving habits while a sampling timer runs and turns them into five item
 * scores of up to 20 points each. start() resets the counters and schedules SamplingTask every 100
 * ms. The task writes the latest record, the counters and the state machine fields here directly,
 * then calls updateScores() after each sample. stop() cancels the timer and folds the session
 * counters into running totals kept in the "PrefFishDataName" preferences, which the getStored*
 * methods read back. setContext() must be called before any method that touches preferences or
 * hasWarning(), since they all go through context.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Timer;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

public final class DriveMeter {

	/**
	 * Created eagerly when the class loads; getInstance() returns this same object on every call.
	 */
	private static DriveMeter gMeter = new DriveMeter();

	/** アクセルオフ判定値 */
	static int accelOffJudgePercent = 50;

	/** 項目毎の重み */
	private static final float [] WEIGHTS = {
		1.0f, 1.0f, 1.0f, 0.55f, 0.90f
	};

	/**
	 * Set by setContext(). Every preference read or write and hasWarning() dereference it, so it
	 * must be set before any of them run.
	 */
	private Context context = null;

	/** 警告判定クラス */
	private TitleUnlockManager warningMonitor = TitleUnlockManager.getInstance();

	/** 最新のデータ */
	SensorData sd = null;

	/** ドライブ状態監視タスク */
	private Timer timer = null;

	/** サンプル数 */
	int score = 0;
	/** 状態開始時刻 */
	long stateTime = 0;
	/** 発進状態 */
	int driveState = 0;
	/** ふんわり発進回数 */
	int startCount = 0;
	/** 急発進回数 */
	int driveCount = 0;
	/** 直近のイベント */
	int lastEvent = 0;

	/** 安定走行時速度計測開始時刻 */
	long measureTime = 0;
	/** 安定走行時速度計測開始時時速 */
	int measureStartValue = 0;
	/** 安定走行状態監視 0=未測定 1=測定中 */
	int measureState = 0;
	/** 安定ドライブ回数 */
	int steadyCount = 0;
	/** 不安定ドライブ回数 */
	int jerkyCount = 0;
	/** 急加減速が発生している可能性が高いかを判定 true=発生 false=未発生 */
	boolean jerkDetected = false;
	/** 計測フラグ */
	boolean measuring = false;

	/** アクセルオフ状態計測用過去記録 */
	long lastTickTime = 0;
	/** ドライブ時間計測 */
	long totalTime = 0;
	/** アクセルオフ状態時間計測 */
	long accelOffTime = 0;
	/** アクセルオフ状態フラグ */
	boolean accelOffNow = false;
	/** アクセルオフ判定状態 */
	int accelOffState = 0;

	/** 非アイドリング時間計測用過去記録 */
	long idleStartTime = 0;
	/** 非アイドリング時間計測 */
	long nonIdleTime = 0;
	/** 非アイドリング状態が続いた時間 */
	long nonIdleAccelTime = 0;
	/** 非アイドリング状態フラグ */
	boolean accelActive = false;
	/** アイドリング判定状態 */
	int idleState = 0;
	
	/**
	 * Points per item, in the order fuel, gentle starts, steady cruising, accelerator-off and
	 * idling. updateScores() rewrites it on each sample, getScoreSum() adds it up, and start() and
	 * clearCounters() zero it.
	 */
	private int [] detailScores = new int[5];

	/** サンプリング処理実行間隔(msec) */
	static final int SAMPLING_INTERVAL = 100;
	/** サンプリング回数 */
	int frameCount = 0;

	/** 実行中フラグ */
	private boolean active = false;

	/**
	 * 高感度モード判定
	 * 安定駆動の判定に幅を甘くする
	 */
	private boolean sensitiveMode = false;

	/** 急発進判定の速度係数 */
	float hardStartScale = 1;
	/** 安定走行判定の速度幅係数 */
	float deviationScale = 1;
	/** アクセルオフ判定値への加算値 */
	int judgeOffset = 0;

	/**
	 * 高感度モードを設定する
	 * @param flag 高感度モードにする場合true
	 */
	public final void setSensitivityBoost(boolean flag) {
		// Boost mode loosens three checks in SamplingTask together. The hard-start speed limit
		// grows from 20 to 30, the steady-cruising band widens from ±3 to ±4.5 around the start
		// speed, and the coasting threshold rises by 6 percentage points. Turning it off restores
		// all three.
		sensitiveMode = flag;
		if (sensitiveMode) {
			hardStartScale = 1.5f;
			deviationScale = 1.5f;
			judgeOffset = 6;
		} else {
			hardStartScale = 1;
			deviationScale = 1;
			judgeOffset = 0;
		}
	}

	/**
	 * 高感度モードかどうかを返す
	 * @return 高感度モードの場合true、その他の場合はfalse。
	 */
	public final boolean isSensitivityBoosted() {
		return sensitiveMode;
	}

	/**
	 * 本クラスのインスタンスを取得する
	 * @return 本クラスのインスタンス
	 */
	public static DriveMeter getInstance() {
		return gMeter;
	}

	/**
	 * 現在の燃料情報を取得(取得値 / 100 / 10)
	 * @return 燃料情報
	 */
	public static float getFuelLevel() {
		// Scales the data manager's fuel economy down by 100 and then by 10. The result is
		// compared with the fuel target in the fuel score and blended into the stored average in
		// stop().
		return (CarscopeDataManager.getInstance().getFuelEconomy() / 100) / 10.0f;
	}

	/**
	 * 燃料容量を取得
	 * @return 燃料容量
	 */
	public static float getTankCapacity() {
		// The fuel target setting serves as the capacity; getRecentFuelRatio() divides by it.
		return AppSettings.getInstance().getFuelTarget();
	}

	/**
	 * Each save* helper writes one key of the shared "PrefFishDataName" file and commits
	 * synchronously, so the value is stored when the call returns. stop() and clearStoredData()
	 * call them one after another, one commit per key.
	 */
	private void saveFuelAvg(float value) {
		SharedPreferences sharedPref;
			sharedPref = context.getSharedPreferences(
				"PrefFishDataName",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putFloat("PrefKeyFuelAvgName",value);
		editor.commit();
	}
	private void saveAccelOffTime(long value) {
		SharedPreferences sharedPref;
			sharedPref = context.getSharedPreferences(
					"PrefFishDataName",
					Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putLong("PrefKeyAccelOffTimeName",value);
		editor.commit();
	}
	private void saveDistance(int value) {
		SharedPreferences sharedPref;
			sharedPref = context.getSharedPreferences(
					"PrefFishDataName",
					Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("PrefKeyDistanceName",value);
		editor.commit();
	}
	private void saveMeasureAccelOffTime(long value) {
		SharedPreferences sharedPref;
			sharedPref = context.getSharedPreferences(
					"PrefFishDataName",
					Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putLong("PrefKeyMeasureAccelOffTimeName",value);
		editor.commit();
	}

	private void saveFunwariStart(int value) {
		SharedPreferences sharedPref;
			sharedPref = context.getSharedPreferences(
					"PrefFishDataName",
					Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("PrefKeyFunwariStartName",value);
		editor.commit();
	}
	private void saveIdlingTime(long value) {
		SharedPreferences sharedPref;
			sharedPref = context.getSharedPreferences(
					"PrefFishDataName",
					Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putLong("PrefKeyIdlingTimeName",value);
		editor.commit();
	}
	private void saveMeasureFunwariStart(int value) {
		SharedPreferences sharedPref;
			sharedPref = context.getSharedPreferences(
					"PrefFishDataName",
					Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("PrefKeyMeasureFunwariStartName",value);
		editor.commit();
	}
	private void saveMeasureNonIdlingTime(long value) {
		SharedPreferences sharedPref;
			sharedPref = context.getSharedPreferences(
					"PrefFishDataName",
					Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putLong("PrefKeyMeasureNonIdlingTimeName",value);
		editor.commit();
	}
	private void saveFunwariDrive(int value) {
		SharedPreferences sharedPref;
			sharedPref = context.getSharedPreferences(
					"PrefFishDataName",
					Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("PrefKeyFunwariDriveName",value);
		editor.commit();
	}
	private void saveMeasureFunwariDrive(int value) {
		SharedPreferences sharedPref;
			sharedPref = context.getSharedPreferences(
					"PrefFishDataName",
					Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("PrefKeyMeasureFunwariDriveName",value);
		editor.commit();
	}

	/**
	 * 項目毎の得点を算出する
	 * @param fuel 燃料情報
	 * @param fuelTarget 目標値
	 * @param startCount ふんわり発進回数
	 * @param totalEvents 発進回数
	 * @param steadyCount 安定ドライブ回数
	 * @param totalNormal 安定走行判定回数
	 * @param accelOffTime アクセルオフ時間
	 * @param totalTime ドライブ時間
	 * @param nonIdleAccelTime 非アイドリング継続時間
	 * @param nonIdleTime 非アイドリング時間
	 * @return 項目毎の得点
	 */
	public static float [] calcDetailScores(float fuel, float fuelTarget, int startCount, int totalEvents,
			int steadyCount, int totalNormal, long accelOffTime, long totalTime, long nonIdleAccelTime, long nonIdleTime) {

		// Uses the same formulas as updateScores(), but on totals passed in, so a saved fish
		// record can be scored. Each item divides a ratio by its entry in WEIGHTS, multiplies by
		// 20 and truncates to a whole number. Items 1 to 4 score 0 when their denominator is 0.
		float [] scores = { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f };

		float tmp;

		// 燃費スコア
		tmp = fuel / fuelTarget;
		// Example: fuel 12 against a target of 15 gives 0.8, which scales to 16 points. Anything
		// at or over the target is capped at 20.
		tmp = tmp > 1.0f ? 1.0f : tmp;
		scores[0] = (int)(tmp * 20.0f / WEIGHTS[0]);

		// 発進スコア
		tmp = totalEvents > 0? (float)startCount / totalEvents : 0;
		// The start ratio is not capped, so it stays within 20 only while startCount is no larger
		// than totalEvents.
		scores[1] = (int)(tmp * 20.0f / WEIGHTS[1]);

		// 安定運転スコア
		tmp = totalNormal > 0? (float)steadyCount / totalNormal : 0;
		// Dividing by the weight comes before the cap. With weight 1.0 this is a plain ratio: 6
		// steady out of 8 judged gives 15 points.
		tmp /= WEIGHTS[2];
		tmp = tmp > 1.0f ? 1.0f : tmp;
		scores[2] = (int)(tmp * 20.0f);

		// アクセルオフスコア
		tmp = (float) ((totalTime > 0? (double)accelOffTime / totalTime : 0) / WEIGHTS[3]);
		// Example: 11000 ms off in 40000 ms gives 0.275; divided by 0.55 that is 0.5, so 10
		// points. An off share of 55% or more scores the full 20.
		tmp = tmp > 1.0f ? 1.0f : tmp;
		scores[3] = (int)(tmp * 20.0f);

		// アイドリングスコア
		tmp = (float) ((nonIdleTime > 0? (double)nonIdleAccelTime / nonIdleTime : 0) / WEIGHTS[4]);
		// Example: 45000 ms of continued non-idle time in 100000 ms gives 0.45; divided by 0.90
		// that is 0.5, so 10 points.
		tmp = tmp > 1.0f ? 1.0f : tmp;
		scores[4] = (int)(tmp * 20.0f);

		return scores;
	}

	/**
	 * 総合得点を計算する
	 * @param fish 魚の記録
	 * @return 項目毎の得点の合計
	 */
	public static float totalScore(FishState fish) {
		float sum = 0.0f;
		// The stored measure* counts serve as denominators. The five truncated item scores are
		// added, so the total is always a whole number.
		float detail[] = calcDetailScores(
				fish.getFuelEconomy(),
				fish.getFuelTarget(),
				fish.getFunwariStart(),
				fish.getMeasureFunwariStart(),
				fish.getFunwariDrive(),
				fish.getMeasureFunwariDrive(),
				fish.getAccelOffTime(),
				fish.getMeasureAccelOffTime(),
				fish.getNonIdlingTime(),
				fish.getMeasureNonIdlingTime());
		for (int i=0; i<detail.length; i++) {
			sum += detail[i];
		}
		return sum;
	}

	/**
	 * いずれかのフラグが立っているか判定する
	 * @return フラグが立っている場合true
	 */
	public final boolean hasWarning() {
		// Re-initializes the monitor with the application context on every call. It then checks 7
		// user-name flags and groups of 3, 3, 3, 3 and 4 flags, returning true at the first one
		// set. The result is false only when all 23 are clear.
		warningMonitor.initialize(context.getApplicationContext());
		for (int i = 0; i < 7; i++) {
			boolean warning = warningMonitor.isUserNameFlag(i);
			if (warning) {
				return true;
			}
		}
		for (int i = 0; i < 3; i++) {
			boolean warning = warningMonitor.isFunwariStartFlag(i);
			if (warning) {
				return true;
			}
		}
		for (int i = 0; i < 3; i++) {
			boolean warning = warningMonitor.isFunwariDriveFlag(i);
			if (warning) {
				return true;
			}
		}
		for (int i = 0; i < 3; i++) {
			boolean warning = warningMonitor.isAccelOffFlag(i);
			if (warning) {
				return true;
			}
		}
		for (int i = 0; i < 3; i++) {
			boolean warning = warningMonitor.isIdringFlag(i);
			if (warning) {
				return true;
			}
		}
		for (int i = 0; i < 4; i++) {
			boolean warning = warningMonitor.isEcoDriveFlag(i);
			if (warning) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 経過時間(秒)を取得する
	 * @return 経過時間(秒)
	 */
	public final int getElapsedSeconds() {
		// Whole seconds by integer division, so 65999 ms gives 65. Returns 0 before any record has
		// been fetched.
		return sd != null ? sd.getElapsedMillis() / 1000 : 0;
	}

	/**
	 * 直近6件の平均を燃料容量で割った比率を取得する(最大1)
	 * @return 比率
	 */
	public final float getRecentFuelRatio() {
		// Starts at 1. This is also the answer when no record has been sampled or fewer than six
		// samples exist.
		float result = 1;
		if (sd != null) {

			CarscopeDataManager csdm = CarscopeDataManager.getInstance();
			List<Integer> recentList = csdm.getSamplesCopy();
			int count = 6;
			if (recentList.size() >= count) {
				int i = recentList.size();
				float all = 0;
				// 直近の件数分を合計する
				do {
					// The loop adds indices size-1 down to size-6, dividing each sample by 1000
					// first. Six samples of 30000 add up to 180 and average 30; with a capacity of
					// 40 the ratio is 0.75.
					all += recentList.get(i-1) / 1000;
					i--;
				} while ((i > recentList.size() - count));
				result = ((all / count)) / this.getTankCapacity();
				if (result > 1) {
					result = 1;
				}
			}
		}
		return result;
	}

	/**
	 * スコア情報をクリアする
	 */
	public final void clearCounters() {
		// Zeroes the session counters and item scores but leaves the state machines and timer as
		// they are. A running measurement therefore carries on from a clean count.
		score = 0;
		startCount = 0;
		driveCount = 0;
		steadyCount = 0;
		jerkyCount = 0;
		totalTime = 0;
		accelOffTime = 0;
		nonIdleTime = 0;
		nonIdleAccelTime = 0;
		
		for (int i = 0; i < detailScores.length; i++) {
			detailScores[i] = 0;
		}
	}

	/**
	 * スコアを保存するリソースを0に戻す
	 */
	public final void clearStoredData() {
		// Sets every stored running total that stop() accumulates back to zero.
		saveDistance(0);
		saveFuelAvg(0.0f);
		saveFunwariStart(0);
		saveMeasureFunwariStart(0);
		saveFunwariDrive(0);
		saveMeasureFunwariDrive(0);
		saveAccelOffTime(0);
		saveMeasureAccelOffTime(0);
		saveIdlingTime(0);
		saveMeasureNonIdlingTime(0);
	}

	/**
	 * コンテクストを設定する
	 * @param contex コンテクスト
	 */
	public final void setContext(final Context contex) {
		this.context = contex;
	}

	/**
	 * モニタリングを開始する
	 */
	public final void start() {
		// Does nothing when already running. Resets all four state machines and the session
		// counters; frameCount, lastEvent and the last record are kept.
		if (!active) {
			active = true;
			driveState = 0;
			measureState = 0;
			accelOffState = 0;
			idleState = 0;

			score = 0;
			startCount = 0;
			driveCount = 0;
			steadyCount = 0;
			jerkyCount = 0;
			totalTime = 0;
			accelOffTime = 0;
			nonIdleTime = 0;
			nonIdleAccelTime = 0;
			
			for (int i = 0; i < detailScores.length; i++) {
				detailScores[i] = 0;
			}
			// Cancels any leftover timer first. The new daemon timer runs the first sample at once
			// and then about every SAMPLING_INTERVAL ms, with fixed delay, on its own thread.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			timer = new Timer(true);
			timer.schedule(new SamplingTask(this), 0, SAMPLING_INTERVAL);
		}
	}
	
	/**
	 * モニタリングを停止する
	 */
	public final void stop() {
		// Acts only while running. The timer is cancelled before saving so that no further sample
		// is scheduled.
		if (active) {
			active = false;
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			// A session with a sample count of 0 saves nothing. Otherwise the fuel average is
			// weighted by sample count against the stored distance. For example, 300 new and 700
			// stored give weights 0.3 and 0.7, so a current 15 and a stored average of 10 yield
			// 11.5, truncated to one decimal before saving.
			if (score != 0) {
				float inputScore = score + getStoredDistance();
				float a = (float)score / inputScore;
				float b = (float)getStoredDistance() / inputScore;
				float res = 0.0f;
				// 前の値 + 現在の値を
				res = a * getFuelLevel() + b * getStoredFuelAvg();
				saveFuelAvg(((int)(res * 10.0f)) / 10.0f);
				// The combined count becomes the new stored distance only when a record has been
				// seen.
				if (sd != null) {
					saveDistance((int)inputScore);	
				}
				// Each stored numerator and its denominator grow together by this session's
				// counters, so calcDetailScores() on the totals covers all saved sessions.
				saveFunwariStart(getStoredFunwariStart() + startCount);
				saveMeasureFunwariStart(getStoredMeasureFunwariStart() + getTotalEvents());
				saveFunwariDrive(getStoredFunwariDrive() + steadyCount);
				saveMeasureFunwariDrive(getStoredMeasureFunwariDrive() + getTotalNormal());
				saveAccelOffTime(getStoredAccelOffTime() + accelOffTime);
				saveMeasureAccelOffTime(getStoredMeasureAccelOffTime() + totalTime);
				saveIdlingTime(getStoredIdlingTime() + nonIdleAccelTime);
				saveMeasureNonIdlingTime(getStoredMeasureNonIdlingTime() + nonIdleTime);
			}
		}
	}

	/**
	 * 直近のイベントを取得する
	 * @return ふんわり発進=1 急発進=2
	 */
	public final int takeLastEvent() {
		// Read-and-clear. Returns 1 after a gentle start or 2 after a hard start, as set by
		// SamplingTask, then 0 until the next start, so each event is reported once.
		int tmp = lastEvent;
		lastEvent = 0;
		return tmp;
	}

	/**
	 * サンプル数を取得
	 * @return サンプル数
	 */
	public final int getScore() {
		return score;
	}

	/**
	 * ふんわり発進回数を取得
	 * @return ふんわり発進回数
	 */
	public final int getStartCount() {
		return startCount;
	}
	/**
	 * 発進回数を取得
	 * @return ふんわり発進回数と急発進回数の合計
	 */
	public final int getTotalEvents() {
		// Each judged start counts as either gentle or hard. Starts abandoned by a timeout are in
		// neither count.
		return driveCount + startCount;
	}

	/**
	 * 安定ドライブ回数を取得
	 * @return 安定ドライブ回数
	 */
	public final int getSteadyCount() {
		return steadyCount;
	}
	/**
	 * 安定走行判定回数を取得
	 * @return 不安定ドライブ回数と安定ドライブ回数の合計
	 */
	public final int getTotalNormal() {
		// Both counters rise by 2 per judged stretch, so ratios built on this total do not depend
		// on the step size.
		return jerkyCount + steadyCount;
	}
	/**
	 * アクセルオフ状態か判定
	 * @return
	 */
	public final boolean isAccelOff() {
		// Set by SamplingTask only while the data manager's flag is set; it keeps its last value
		// otherwise.
		return accelOffNow;
	}
	/**
	 * アイドリング状態か判定
	 * @return
	 */
	public final boolean isIdling() {
		return !accelActive;
	}
	/**
	 * アクセルオフ状態の時間
	 * @return
	 */
	public final long getAccelOffTime() {
		return accelOffTime;
	}
	/**
	 * ドライブ時間
	 * @return
	 */
	public final long getTotalTime() {
		return totalTime;
	}
	/**
	 * 非アイドリング状態が続いた時間
	 * @return
	 */
	public final long getNonIdleAccelTime() {
		return nonIdleAccelTime;
	}
	/**
	 * 非アイドリング時間
	 * @return
	 */
	public final long getNonIdleTime() {
		return nonIdleTime;
	}
	
	/**
	 * 記録されている距離
	 * @return 距離
	 */
	public final int getStoredDistance() {
		// Like every getStored* method, reads one key from "PrefFishDataName" and returns 0 when
		// nothing has been saved yet.
		SharedPreferences sharedPref;
		sharedPref = context.getSharedPreferences(
			"PrefFishDataName",
			Context.MODE_PRIVATE);
		return sharedPref.getInt("PrefKeyDistanceName", 0);
	}
	/**
	 * 記録されている平均燃費
	 * @return 平均燃費
	 */
	public final float getStoredFuelAvg() {
		SharedPreferences sharedPref;
		sharedPref = context.getSharedPreferences(
			"PrefFishDataName",
			Context.MODE_PRIVATE);
		return sharedPref.getFloat("PrefKeyFuelAvgName", 0.0f);
	}
	public final int getStoredFunwariStart() {
		SharedPreferences sharedPref;
		sharedPref = context.getSharedPreferences(
			"PrefFishDataName",
			Context.MODE_PRIVATE);
		return sharedPref.getInt("PrefKeyFunwariStartName", 0);
	}
	public final int getStoredMeasureFunwariStart() {
		SharedPreferences sharedPref;
		sharedPref = context.getSharedPreferences(
			"PrefFishDataName",
			Context.MODE_PRIVATE);
		return sharedPref.getInt("PrefKeyMeasureFunwariStartName", 0);
	}
	public final int getStoredFunwariDrive() {
		SharedPreferences sharedPref;
		sharedPref = context.getSharedPreferences(
			"PrefFishDataName",
			Context.MODE_PRIVATE);
		return sharedPref.getInt("PrefKeyFunwariDriveName", 0);
	}
	public final int getStoredMeasureFunwariDrive() {
		SharedPreferences sharedPref;
		sharedPref = context.getSharedPreferences(
			"PrefFishDataName",
			Context.MODE_PRIVATE);
		return sharedPref.getInt("PrefKeyMeasureFunwariDriveName", 0);
	}
	public final long getStoredAccelOffTime() {
		SharedPreferences sharedPref;
		sharedPref = context.getSharedPreferences(
			"PrefFishDataName",
			Context.MODE_PRIVATE);
		return sharedPref.getLong("PrefKeyAccelOffTimeName", 0);
	}
	public final long getStoredMeasureAccelOffTime() {
		SharedPreferences sharedPref;
		sharedPref = context.getSharedPreferences(
			"PrefFishDataName",
			Context.MODE_PRIVATE);
		return sharedPref.getLong("PrefKeyMeasureAccelOffTimeName", 0);
	}
	public final long getStoredIdlingTime() {
		SharedPreferences sharedPref;
		sharedPref = context.getSharedPreferences(
			"PrefFishDataName",
			Context.MODE_PRIVATE);
		return sharedPref.getLong("PrefKeyIdlingTimeName", 0);
	}
	public final long getStoredMeasureNonIdlingTime() {
		SharedPreferences sharedPref;
		sharedPref = context.getSharedPreferences(
			"PrefFishDataName",
			Context.MODE_PRIVATE);
		return sharedPref.getLong("PrefKeyMeasureNonIdlingTimeName", 0);
	}
	public final void updateScores() {
		// Called by SamplingTask after each sample. It writes into the shared detailScores array
		// from the live counters, using the same formulas and WEIGHTS as calcDetailScores().
		int[] scores = detailScores;
		AppSettings prefs = AppSettings.getInstance();
		
		// 燃費スコア
		float tmp = this.getFuelLevel() / prefs.getFuelTarget();
		tmp = tmp > 1.0f ? 1.0f : tmp;
		scores[0] = (int) (tmp * 20.0f / WEIGHTS[0]);

		// 発進スコア
		tmp = this.getTotalEvents() > 0? 
				(float) startCount / this.getTotalEvents() : 0;
		scores[1] = (int) (tmp * 20.0f / WEIGHTS[1]);

		// 安定運転スコア
		tmp = this.getTotalNormal() > 0? 
				(float)steadyCount / this.getTotalNormal() : 0;
		tmp /= WEIGHTS[2];
		tmp = tmp > 1.0f ? 1.0f : tmp;
		scores[2] = (int)(tmp * 20.0f);

		// アクセルオフスコア
		tmp = (float) ((totalTime > 0? 
				(double)accelOffTime / totalTime : 0) / WEIGHTS[3]);
		tmp = tmp > 1.0f ? 1.0f : tmp;
		scores[3] = (int) (tmp * 20.0f);

		// アイドリングスコア
		tmp = (float) ((nonIdleTime > 0? 
				(double)nonIdleAccelTime / nonIdleTime : 0) / WEIGHTS[4]);
		tmp = tmp > 1.0f ? 1.0f : tmp;
		scores[4] = (int)(tmp * 20.0f);
	}
	public final int getScoreSum() {
		int sum = 0;
		// Sums the last computed items. The sum is 0 after start() or clearCounters() until the
		// next sample.
		for (int i = 0; i < detailScores.length; i++) {
			sum += detailScores[i];
		}
		return sum;
	}
}
