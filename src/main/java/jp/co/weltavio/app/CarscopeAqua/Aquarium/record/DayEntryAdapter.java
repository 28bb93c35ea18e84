/*
 * ArrayAdapter over DayEntry rows whose views are built by the static getEntryView.
 * RecordGroupAdapter calls the same method for its child rows, so both lists format a drive alike.
 * The units are looked up from the unit setting every time a row is bound, so a changed setting
 * shows on the next bind.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * Rows of the day list, one per DayEntry. The group list's drive rows use the same row.
 */
final class DayEntryAdapter extends ArrayAdapter<DayEntry>
{
	DayEntryAdapter(Context context, List<DayEntry> entries)
	{
		// Resource id 0, because getView, overridden here, inflates record_day_item itself.
		super(context, 0, entries);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return getEntryView(getContext(), getItem(position), convertView, parent);
	}

	/**
	 * Fills a record_day_item row: rank and time, duration, distance and economy with the units
	 * of the unit setting.
	 */
	static View getEntryView(Context context, DayEntry entry, View convertView, ViewGroup parent)
	{
		// A recycled row is reused as it is; every text field is set below, so no text from its
		// old drive is left.
		View view = convertView;
		if (view == null)
		{
			// attachToRoot is false: the list attaches the row itself, and parent only supplies
			// the layout params.
			view = LayoutInflater.from(context).inflate(R.layout.record_day_item, parent, false);
		}

		// Unit type 0 picks the SI strings; any other value picks the US ones.
		boolean metric = AppSettings.getInstance().getUnitType() == 0;
		String distanceUnit = context.getString(metric ? R.string.DISTANCE_UNIT_SI
				: R.string.DISTANCE_UNIT_US);
		String fuelUnit = context.getString(metric ? R.string.FUEL_ECONOMY_UNIT_SI
				: R.string.FUEL_ECONOMY_UNIT_US);

		((TextView) view.findViewById(R.id.TextViewTime)).setText(entry.recordRank + ". "
				+ entry.time);
		((TextView) view.findViewById(R.id.TextViewDuration)).setText(entry.duration);
		((TextView) view.findViewById(R.id.TextViewDistance)).setText(entry.distance + " "
				+ distanceUnit);
		((TextView) view.findViewById(R.id.TextViewFuel)).setText(entry.fuelEconomy + " "
				+ fuelUnit);
		return view;
	}
}
