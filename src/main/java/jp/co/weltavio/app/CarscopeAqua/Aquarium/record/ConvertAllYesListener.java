/*
 * Positive button of the convert-all dialog: it starts CarscopeDataConversion from the record
 * list, passing -1 as the record id.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.weltavio.app.CarscopeAqua.record.CarscopeDataConversion;

/**
 * Converts every completed drive to CSV (record id -1).
 */
final class ConvertAllYesListener implements DialogInterface.OnClickListener
{
	final AquariumRecordList recordList;

	ConvertAllYesListener(AquariumRecordList list)
	{
		recordList = list;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The application context builds the intent, but the list activity starts it, so the
		// conversion screen opens in the list's task.
		Intent intent = new Intent(recordList.getApplicationContext(), CarscopeDataConversion.class);
		intent.putExtra(CarscopeDataConversion.EXTRA_RECORD_ID, -1);
		recordList.startActivity(intent);
	}
}
