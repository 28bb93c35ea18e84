/*
 * Dialog button that opens CarscopeRecordDetail for one drive, passing its id under the conversion
 * screen's EXTRA_RECORD_ID key.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.weltavio.app.CarscopeAqua.record.CarscopeDataConversion;
import jp.co.weltavio.app.CarscopeAqua.record.CarscopeRecordDetail;

/**
 * Shows the drive's data: the record detail with the drive's samples. (The score of a stored
 * drive is the screen that ScoreStartTask opens.)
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
		// The key constant comes from CarscopeDataConversion, so the detail screen must read the
		// id under that same key.
		detail.putExtra(CarscopeDataConversion.EXTRA_RECORD_ID, fishHistoryId);
		recordList.startActivity(detail);
	}
}
