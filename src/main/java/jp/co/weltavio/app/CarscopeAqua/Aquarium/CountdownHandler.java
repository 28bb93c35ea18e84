/*
 * Delays one callback to the activity. start() posts a single message after interval milliseconds.
 * handleMessage forwards it to onTimer and counts it only if reset() has not set remaining back to
 * 0 in the meantime.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium;

import android.os.Handler;
import android.os.Message;

// タイマー用ハンドラ
final class CountdownHandler extends Handler {

	// 参照アクティビティ
	private AquariumTimerBaseActivity activity;
	// 待機時間(ミリ秒)。0の間はタイマー停止
	private int remaining;
	// タイマー間隔(ミリ秒)
	private int interval;
	// 経過回数
	private int tickCount;

	// コンストラクタ
	public CountdownHandler(final AquariumTimerBaseActivity act,
			final int interval) {
		this.activity = act;
		this.interval = interval;
		// 経過回数を0に
		this.tickCount = 0;
	}

	// タイマー停止・経過回数リセット
	public void reset() {
		this.remaining = 0;
		this.tickCount = 0;
	}

	// タイマー再開
	public void start() {
		// 待機時間を設定
		this.remaining = interval;
		sendMessageDelayed(obtainMessage(0), this.remaining);
	}

	@Override
	public void handleMessage(Message msg) {
		// A reset() after start() leaves the message queued, but it then arrives as a no-op. Each
		// start() gives at most one onTimer call.
		if (this.remaining != 0) {
			// タイマーリスナーを呼び出し
			activity.onTimer(this);
			tickCount++;
		}
	}
}
