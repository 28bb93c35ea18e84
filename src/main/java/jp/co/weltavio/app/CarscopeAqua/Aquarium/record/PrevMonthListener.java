/*
 * Moves the record list one month back, wrapping from the first month into the previous year, then
 * redraws.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.view.View;

/**
 * Shows the previous month. refreshCalendar hides the button at the first month with records,
 * so the range is kept there.
 */
final class PrevMonthListener implements View.OnClickListener
{
	final AquariumRecordList recordList;

	PrevMonthListener(AquariumRecordList list)
	{
		recordList = list;
	}

	@Override
	public final void onClick(View v)
	{
		// month is zero-based, so month 0 of year y becomes month 11 of year y-1.
		if (recordList.month == 0)
		{
			recordList.month = 11;
			recordList.year--;
		}
		else
		{
			recordList.month--;
		}
		recordList.refreshCalendar();
	}
}
