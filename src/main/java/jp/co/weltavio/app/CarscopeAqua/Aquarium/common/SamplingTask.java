/*
 * Timer task that takes one sample of the current vehicle record and advances DriveMeter's
 * measurements from it. Each run stores the record and sample count, then steps four independent
 * state machines in a fixed order: start judging, steady-cruise judging, accelerator-off timing
 * (only while the data manager's flag is set) and idle timing. Every 100th run builds debug
 * strings, and each run with a record ends by recomputing the item scores. A null record skips
 * everything after storing it, leaving all counters unchanged.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import java.util.TimerTask;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

final class SamplingTask extends TimerTask {
	
	/** DriveMeterのインスタンス */
	final DriveMeter owner;
	
	SamplingTask(DriveMeter parent) {
		super();
		this.owner = parent;
	}
	
	@Override
	public final void run() {
		// Stored on the meter even when null, so the meter's getters see null until data arrives.
		owner.sd = CarscopeDataManager.getInstance().getCurrentRecord();
		
		if (owner.sd != null) {
			owner.measuring = CarscopeDataManager.getInstance().isFlagR();
			// サンプル数取得
			owner.score = owner.sd.getSampleCount();

			// 発進の判定
			switch (owner.driveState) {
			// States: 0 waits for a stop, and 1 waits for a speed above 2. State 2 judges a hard
			// start above 20 times hardStartScale within 4 s, and state 3 counts a gentle start
			// on reaching 15.
			case 0:
				if (owner.sd.getSpeed() == 0) {
					owner.driveState = 1;
				}
				break;
			case 1:
				if (owner.sd.getSpeed() <= 2) {
					break;
				}
				owner.driveState = 2;
				owner.stateTime = System.currentTimeMillis();
				// 同じサンプルで続けて判定する
			case 2:
				// A speed of 25 within 4 s counts as a hard start with scale 1, but not in boost
				// mode, where the limit is 30.
				if (owner.sd.getSpeed() > 20 * owner.hardStartScale) {
					owner.driveCount++;
					owner.lastEvent = 2;
					owner.driveState = 0;
				} else if (owner.sd.getSpeed() == 0) {
					owner.driveState = 1;
				} else if (System.currentTimeMillis() > owner.stateTime + 4000) {
					// State 3 reuses the stateTime set when leaving state 1, so its 10-second
					// limit counts from the start of movement, not from entering state 3.
					owner.driveState = 3;
				}
				break;
			case 3:
				if (owner.sd.getSpeed() >= 15) {
					owner.startCount++;
					owner.lastEvent = 1;
					owner.driveState = 0;
				} else if (owner.sd.getSpeed() == 0) {
					owner.driveState = 1;
				} else if (System.currentTimeMillis() > owner.stateTime + 10000) {
					owner.driveState = 0;
				}
				break;
			}

			//2秒以内の速度が加減速しまくっているかを判定
			switch(owner.measureState){
			//未測定中
			case 0:
				// A stretch starts above 30 and is judged once 2 s have passed with the speed
				// still at least 20. Starting from 50, the band is 47 to 53 (46.5 to 53.5 in boost
				// mode), and any sample outside it marks the stretch as jerky.
				if(owner.sd.getSpeed() > 30){
					//測定開始
					owner.measureState =1;
					owner.measureTime = System.currentTimeMillis();
					owner.measureStartValue = owner.sd.getSpeed();
					owner.jerkDetected = false;
				}
				break;
			//測定中
			case 1:
				if(owner.sd.getSpeed() > owner.measureStartValue + owner.deviationScale * 3 
						|| owner.sd.getSpeed() < owner.measureStartValue - owner.deviationScale * 3){
					owner.jerkDetected = true;
				}
				if(owner.sd.getSpeed() >= 20){
					//測定成功
					if(System.currentTimeMillis() > owner.measureTime + 2000){
						if(owner.jerkDetected){
							owner.jerkyCount = owner.jerkyCount + 2;
						}else{
							owner.steadyCount = owner.steadyCount + 2;
						}
						owner.measureState = 0;
					}
				}else{
					//速度が落ちた場合（未測定状態にする）
					owner.measureState = 0;
				}
				break;
			default:
				break;
			}
			
			//アクセルオフ状態の計測
			if (owner.measuring) {
				// This step only moves the threshold down, to the smallest non-negative
				// accelerator reading seen while the engine is turning.
				if (DriveMeter.accelOffJudgePercent > owner.sd.getAccelPercent() 
						&& owner.sd.getAccelPercent() >= 0 && owner.sd.getRpm() > 0) {
					DriveMeter.accelOffJudgePercent = owner.sd.getAccelPercent();
				}
				
				switch (owner.accelOffState) {
				case 0:
					owner.accelOffNow = false;
					if (owner.sd.getSpeed() > 0) {
						owner.accelOffState = 1;
						owner.lastTickTime = System.currentTimeMillis();
					}
					break;
				case 1:
					// totalTime adds the wall-clock gap between samples while moving. accelOffTime
					// adds a fixed 100 ms only when the previous sample was also off, so a single
					// off sample adds nothing.
					owner.totalTime = owner.totalTime + (System.currentTimeMillis() - owner.lastTickTime);
					owner.lastTickTime = System.currentTimeMillis();
					if (owner.sd.getSpeed() == 0) {
						owner.accelOffState = 0;
					} else {
						// 判定値によってオフ区間に関して評価する
						if (owner.sd.getAccelPercent() <= DriveMeter.accelOffJudgePercent + owner.judgeOffset) {
							if (owner.accelOffNow) {
								owner.accelOffTime += DriveMeter.SAMPLING_INTERVAL;
							}
							owner.accelOffNow = true;
						} else {
							owner.accelOffNow = false;
						}
					}
					break;
				}
			}
			
			// アイドリング判定
			switch (owner.idleState) {
			case 0:
				owner.accelActive = false;
				// Idling means stopped with the engine turning. Any other sample, including one
				// with the engine off, leaves state 0 and starts timing. Unlike the
				// accelerator-off timing, this runs whether or not the flag is set.
				if (owner.sd.getSpeed() == 0 && owner.sd.getRpm() > 0) {
					// 何もしない
				} else {
					owner.idleState = 1;
					owner.idleStartTime = System.currentTimeMillis();
				}
				break;
			case 1:
				// Uses the same scheme as the accelerator-off pair. nonIdleTime adds wall-clock
				// time since the last sample, and nonIdleAccelTime adds 100 ms only for
				// consecutive non-idle samples.
				owner.nonIdleTime = owner.nonIdleTime + System.currentTimeMillis() - owner.idleStartTime;
				owner.idleStartTime = System.currentTimeMillis();
				if (owner.sd.getSpeed() == 0 && owner.sd.getRpm() > 0) {
					owner.idleState = 0;
				} else {
					if (owner.accelActive) {
						owner.nonIdleAccelTime += DriveMeter.SAMPLING_INTERVAL;
					}
					owner.accelActive = true;
				}
				break;
			}
			owner.frameCount++;
			// Every 100th tick, about every 10 s at the 100 ms interval. Zero count or time
			// denominators become -1, so those ratios come out non-positive instead of NaN.
			if(owner.frameCount % 100 == 0){
				float fuel = DriveMeter.getFuelLevel();
				float fuelTarget = AppSettings.getInstance().getFuelTarget();
				String msg = "printDebugLog Fuel  " + fuel + "/" + fuelTarget + "=" + fuel / fuelTarget ;
				
				int startCount = owner.startCount;
				int totalEvents = owner.getTotalEvents();
				totalEvents = totalEvents == 0 ? -1 : totalEvents;
				msg = "printDebugLog Start  " + startCount + "/" + totalEvents + "=" + (float) startCount / totalEvents ;
				
				int steadyCount = owner.steadyCount;
				int totalNormal = owner.getTotalNormal();
				totalNormal = totalNormal == 0 ? -1 : totalNormal;
				msg = "printDebugLog Drive  " + steadyCount + "/" + totalNormal + "=" + (float) steadyCount / totalNormal ;
				
				long accelOffTime = owner.accelOffTime;
				long totalTime = owner.totalTime;
				totalTime = totalTime == 0 ? -1 : totalTime;
				msg = "printDebugLog AccelOff  " + accelOffTime + "/" + totalTime + "=" + (float) ((double) accelOffTime / totalTime) ;
				
				long nonIdleAccelTime = owner.nonIdleAccelTime;
				long nonIdleTime = owner.nonIdleTime;
				nonIdleTime = nonIdleTime == 0 ? -1 : nonIdleTime;
				msg = "printDebugLog NonIdring  " + nonIdleAccelTime + "/" + nonIdleTime + "=" + (float) ((double) nonIdleAccelTime / nonIdleTime) ;
				
			}
			// Runs after all counters for this tick are updated, so detailScores reflect this
			// sample.
			owner.updateScores();
		}
	}
}
