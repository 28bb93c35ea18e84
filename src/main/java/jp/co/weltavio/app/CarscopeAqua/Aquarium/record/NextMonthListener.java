/*
 * Moves the record list one month forward, wrapping from the last month into the next year, then
 * redraws.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.view.View;

/**
 * Shows the next month. refreshCalendar hides the button at the last month with records, so the
 * range is kept there.
 */
final class NextMonthListener implements View.OnClickListener
{
	final AquariumRecordList recordList;

	NextMonthListener(AquariumRecordList list)
	{
		recordList = list;
	}

	@Override
	public final void onClick(View v)
	{
		// month is zero-based, so 11 is the last month: month 11 of year y becomes month 0 of year
		// y+1.
		if (recordList.month == 11)
		{
			recordList.month = 0;
			recordList.year++;
		}
		else
		{
			recordList.month++;
		}
		recordList.refreshCalendar();
	}
}
