/*
 * Positive button of one drive's convert dialog: it starts CarscopeDataConversion for the drive id
 * given at construction.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.weltavio.app.CarscopeAqua.record.CarscopeDataConversion;

/**
 * Converts the one drive to CSV.
 */
final class ConvertDialogListener implements DialogInterface.OnClickListener
{
	final AquariumRecordList recordList;
	/**
	 * The drive's FishHistory id, passed on unchanged as EXTRA_RECORD_ID; ConvertAllYesListener
	 * sends -1 under the same key to convert every drive.
	 */
	final int fishHistoryId;

	ConvertDialogListener(AquariumRecordList list, int id)
	{
		recordList = list;
		fishHistoryId = id;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(recordList.getApplicationContext(), CarscopeDataConversion.class);
		intent.putExtra(CarscopeDataConversion.EXTRA_RECORD_ID, fishHistoryId);
		recordList.startActivity(intent);
	}
}
