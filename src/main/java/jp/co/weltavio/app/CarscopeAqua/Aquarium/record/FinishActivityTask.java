package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import java.util.TimerTask;

/**
 * Closes the list after the promotion-mode delay once the score screen has been shown.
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
		recordList.finish();
	}
}
