package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.AquariumScoreActivity;
import jp.co.weltavio.app.CarscopeAqua.record.CarscopeDataConversion;
import jp.co.weltavio.app.CarscopeAqua.record.CarscopeRecordDetail;

/**
 * Shows the drive's data on two screens: its score (score type 0 for the stored drive, as
 * ScoreStartTask opens it) comes first, and under it the record detail with the drive's samples,
 * which Back from the score leads to.
 */
final class ShowDataDialogListener implements DialogInterface.OnClickListener
{
	final AquariumRecordList recordList;
	final int fishHistoryId;

	ShowDataDialogListener(AquariumRecordList list, int id)
	{
		recordList = list;
		fishHistoryId = id;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Intent detail = new Intent(recordList.getApplicationContext(), CarscopeRecordDetail.class);
		detail.putExtra(CarscopeDataConversion.EXTRA_RECORD_ID, fishHistoryId);
		recordList.startActivity(detail);

		Intent intent = new Intent(recordList.getApplicationContext(), AquariumScoreActivity.class);
		intent.putExtra("extra_score_type", 0);
		intent.putExtra("extra_fish_history_id", fishHistoryId);
		recordList.startActivity(intent);
	}
}
