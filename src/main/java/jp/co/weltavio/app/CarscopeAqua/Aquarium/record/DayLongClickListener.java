/*
 * Long-press handler for the day list that looks up the pressed DayEntry and opens the record
 * list's convert dialog for its drive.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a drive of the day list offers the same choice as a tap (show its data or
 * convert it). position indexes dayEntries, as in RecordItemClickListener.
 */
final class DayLongClickListener implements AdapterView.OnItemLongClickListener
{
	final AquariumRecordList recordList;

	DayLongClickListener(AquariumRecordList list)
	{
		recordList = list;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	{
		// position is used directly as the dayEntries index, so the list must have no header rows
		// ahead of the entries.
		DayEntry dayEntry = (DayEntry) recordList.dayEntries.get(position);

		recordList.showConvertDialog(dayEntry.fishHistoryId);
		// Returning true consumes the press, so no item click follows the long press.
		return true;
	}
}
