/*
 * Expandable list adapter that shows MonthGroup rows as groups and their DayEntry drives as
 * children, reusing DayEntryAdapter.getEntryView for the child rows. It is also a Runnable, posted
 * to the list at construction, which reopens the groups flagged expanded once the list has taken
 * the adapter. Together with the expand and collapse listeners, this keeps each group's open state
 * across rebuilds. Ids are plain positions, and hasStableIds reports them as not stable.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * Groups of the group list tab (MonthGroup) with their drives (DayEntry) as children. Once the
 * list shows this adapter, the groups marked expanded are opened in it.
 */
final class RecordGroupAdapter extends BaseExpandableListAdapter implements Runnable
{
	private final Context context;
	/**
	 * Held by reference, not copied, so the caller's changes to it show up in the next count and
	 * row binding.
	 */
	private final List groups;
	private final ExpandableListView listView;

	RecordGroupAdapter(Context context, List<MonthGroup> groups, ExpandableListView listView)
	{
		this.context = context;
		this.groups = groups;
		this.listView = listView;
		// The list takes this adapter right after it is made; the groups are opened after that.
		listView.post(this);
	}

	@Override
	public final void run()
	{
		// expandGroup notifies the list's expand listener, which only sets the flag to true again,
		// so the flags are left as they were.
		for (int i = 0; i < groups.size(); ++i)
		{
			if (((MonthGroup) groups.get(i)).expanded)
			{
				listView.expandGroup(i);
			}
		}
	}

	@Override
	public int getGroupCount()
	{
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return ((MonthGroup) groups.get(groupPosition)).entries.size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return ((MonthGroup) groups.get(groupPosition)).entries.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		// Ids equal positions, which shift when groups change, so hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent)
	{
		// A recycled view is refilled in full, as DayEntryAdapter.getEntryView does for its rows.
		View view = convertView;
		if (view == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.record_group_item, parent, false);
		}
		MonthGroup group = (MonthGroup) groups.get(groupPosition);

		// The same unit choice as the day rows: unit type 0 takes the SI strings, any other value
		// the US ones.
		boolean metric = AppSettings.getInstance().getUnitType() == 0;
		String distanceUnit = context.getString(metric ? R.string.DISTANCE_UNIT_SI
				: R.string.DISTANCE_UNIT_US);
		String fuelUnit = context.getString(metric ? R.string.FUEL_ECONOMY_UNIT_SI
				: R.string.FUEL_ECONOMY_UNIT_US);

		((TextView) view.findViewById(R.id.TextViewDateRange)).setText(group.dateRange);
		((TextView) view.findViewById(R.id.TextViewDuration)).setText(group.duration);
		((TextView) view.findViewById(R.id.TextViewDistance)).setText(group.distance + " "
				+ distanceUnit);
		((TextView) view.findViewById(R.id.TextViewFuel)).setText(group.average + " " + fuelUnit);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent)
	{
		// Child rows use the day list's row layout and formatting, so a drive looks the same on
		// both tabs.
		return DayEntryAdapter.getEntryView(context,
				(DayEntry) getChild(groupPosition, childPosition), convertView, parent);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Returning true lets taps on child rows reach the OnChildClickListener,
		// GroupChildClickListener.
		return true;
	}
}
