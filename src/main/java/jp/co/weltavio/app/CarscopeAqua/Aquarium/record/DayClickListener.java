/*
 * Click handler for one calendar cell that holds the cell's own view; only a cell with the
 * record-day background changes the selection.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.view.View;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeAdjustTextView;

/**
 * A tap on a calendar cell selects its day, but only for a day with records that is not already
 * selected (the cell wears recordDayBackground); the calendar and the day list then follow.
 */
final class DayClickListener implements View.OnClickListener
{
	final AquariumRecordList recordList;
	/**
	 * The cell's text is its day number, which is parsed into selectedDay on a tap.
	 */
	final CarscopeAdjustTextView dayView;

	DayClickListener(AquariumRecordList list, CarscopeAdjustTextView view)
	{
		recordList = list;
		dayView = view;
	}

	@Override
	public final void onClick(View v)
	{
		// Identity comparison: the cell counts as a record day only if its background is the
		// shared recordDayBackground instance itself.
		if (dayView.getBackground() == recordList.recordDayBackground)
		{
			recordList.selectedDay = Integer.parseInt(dayView.getText().toString());
			// Runs after selectedDay is set, because the redraw reads it.
			recordList.refreshCalendar();
		}
	}
}
