/*
 * Sets the expanded flag when a group opens, so a newly built RecordGroupAdapter reopens that
 * group after the list is rebuilt.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.widget.ExpandableListView;

/**
 * Keeps the group's expanded flag in step with the list.
 */
final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener
{
	final AquariumRecordList recordList;

	GroupExpandListener(AquariumRecordList list)
	{
		recordList = list;
	}

	@Override
	public final void onGroupExpand(int groupPosition)
	{
		((MonthGroup) recordList.monthGroups.get(groupPosition)).expanded = true;
	}
}
