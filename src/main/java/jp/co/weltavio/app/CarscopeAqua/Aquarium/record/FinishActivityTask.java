package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.os.Looper;

import java.util.TimerTask;

/**
 * Closes the list after the promotion-mode delay once the score screen has been shown. Scheduled
 * on the Timer thread, it hands itself to the main thread first.
 */
final class FinishActivityTask extends TimerTask
{
	final AquariumRecordList recordList;
	
	FinishActivityTask(AquariumRecordList list)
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
		recordList.finish();
	}
}
