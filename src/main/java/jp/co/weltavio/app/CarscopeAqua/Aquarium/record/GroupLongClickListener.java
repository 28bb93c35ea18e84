/*
 * Long-press handler on the group list: it turns the flat row position into a group and a child,
 * and opens the convert dialog only for a child row.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

/**
 * A long press on a drive of the group list offers the same choice as a tap. A long press on a
 * group row is left to the list.
 */
final class GroupLongClickListener implements AdapterView.OnItemLongClickListener
{
	final AquariumRecordList recordList;

	GroupLongClickListener(AquariumRecordList list)
	{
		recordList = list;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	{
		// position counts visible rows: group rows plus the children of open groups. With group 0
		// open and holding 3 drives, row 0 is the group, row 1 is child 0, and position 2 is child
		// 1 of group 0.
		long packed = recordList.recordListView.getExpandableListPosition(position);
		if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD)
		{
			return false;
		}

		MonthGroup monthGroup = (MonthGroup) recordList.monthGroups.get(
				ExpandableListView.getPackedPositionGroup(packed));
		DayEntry dayEntry = (DayEntry) monthGroup.entries.get(
				ExpandableListView.getPackedPositionChild(packed));

		recordList.showConvertDialog(dayEntry.fishHistoryId);
		return true;
	}
}
