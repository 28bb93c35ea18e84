/*
 * Handles taps in the day list: takes the DayEntry at the tapped position from the activity's
 * shared dayEntries list and opens the show-or-convert dialog for its fish history id.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.view.View;
import android.widget.AdapterView;

final class RecordItemClickListener implements AdapterView.OnItemClickListener
{
	final AquariumRecordList recordList;
	
	RecordItemClickListener(AquariumRecordList list)
	{
		recordList = list;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		DayEntry dayEntry = (DayEntry) recordList.dayEntries.get(position);
		
		recordList.showConvertDialog(dayEntry.fishHistoryId);
	}
}
