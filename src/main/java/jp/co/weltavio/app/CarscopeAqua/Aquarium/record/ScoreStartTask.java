package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.content.Intent;
import android.os.Looper;

import java.util.TimerTask;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.AquariumScoreActivity;

/**
 * Scheduled on the Timer thread, it hands itself to the main thread. There it opens score type 0
 * for the first entry of the selected day, if the day has one, and marks scoreOpened, so the next
 * onStart finishes.
 */
final class ScoreStartTask extends TimerTask
{
	final AquariumRecordList recordList;
	
	ScoreStartTask(AquariumRecordList list)
	{
		recordList = list;
	}
	
	@Override
	public final void run()
	{
		if (Looper.myLooper() != Looper.getMainLooper())
		{
			recordList.runOnUiThread(this);
			return;
		}
		if (recordList.dayEntries == null || recordList.dayEntries.isEmpty())
		{
			return;
		}
		Intent intent = new Intent(recordList.getApplicationContext(), AquariumScoreActivity.class);
		intent.putExtra("extra_score_type", 0);
		intent.putExtra("extra_fish_history_id", ((DayEntry)recordList.dayEntries.get(0)).fishHistoryId);
		recordList.startActivity(intent);
		recordList.scoreOpened = true;
	}
}
