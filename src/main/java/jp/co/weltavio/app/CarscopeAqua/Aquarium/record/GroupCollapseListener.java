/*
 * Clears the expanded flag of the group the user collapsed, so a newly built RecordGroupAdapter
 * leaves that group closed when it reopens the marked groups.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.widget.ExpandableListView;

/**
 * Keeps the group's expanded flag in step with the list.
 */
final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener
{
	final AquariumRecordList recordList;

	GroupCollapseListener(AquariumRecordList list)
	{
		recordList = list;
	}

	@Override
	public final void onGroupCollapse(int groupPosition)
	{
		((MonthGroup) recordList.monthGroups.get(groupPosition)).expanded = false;
	}
}
