/*
 * Child click handler for the group list: it finds the tapped drive through monthGroups and the
 * group's entries, then opens the convert dialog for it.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A tap on a drive of the group list offers to show its data or convert it.
 */
final class GroupChildClickListener implements ExpandableListView.OnChildClickListener
{
	final AquariumRecordList recordList;

	GroupChildClickListener(AquariumRecordList list)
	{
		recordList = list;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id)
	{
		// groupPosition and childPosition index monthGroups and its entries directly, so these
		// must be the lists that the list's adapter was built from.
		MonthGroup monthGroup = (MonthGroup) recordList.monthGroups.get(groupPosition);
		DayEntry dayEntry = (DayEntry) monthGroup.entries.get(childPosition);

		recordList.showConvertDialog(dayEntry.fishHistoryId);
		// true marks the click handled.
		return true;
	}
}
