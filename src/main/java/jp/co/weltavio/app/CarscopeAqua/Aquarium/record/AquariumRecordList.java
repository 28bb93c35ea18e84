/*
 * Shows saved fish-state records in two tabs: a month calendar grid with a list of the selected
 * day's records, and an expandable list of record groups with totals. onCreate loads the records
 * from CarscopeDataManager. computeDateBounds then picks the shown month, the selected day and the
 * range of months that can be browsed, and buildMonthGroups builds the groups once. Nothing is
 * drawn in onCreate: each gain of window focus and each real tab change calls refreshSelectedTab,
 * which redraws either the calendar grid with its day list or the group list. Listener and timer
 * classes are given this activity and read its package-visible fields, such as dayEntries and
 * scoreOpened.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.Toast;

import java.io.StringWriter;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.FishState;
import jp.co.weltavio.app.CarscopeAqua.CarscopeActivityBase;
import jp.co.weltavio.app.CarscopeAqua.R;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeAdjustTextView;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeConstants;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.record.TabIndicatorView;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;

/**
 * Acts as its own tab-change listener, so switching tabs redraws the tab that becomes visible.
 */
public class AquariumRecordList extends CarscopeActivityBase implements
		TabHost.OnTabChangeListener {

	/**
	 * Shown year and month, where month is a 0-based Calendar.MONTH value; fillCalendarGrid and
	 * refreshDayEntries only match records against these.
	 */
	int year;
	int month;
	/**
	 * Day of the shown month whose records are listed; 0 means no day, and then refreshDayEntries
	 * leaves the list empty.
	 */
	int selectedDay;
	
	/**
	 * The 42 calendar cells in row-major order, so index i sits in weekday column i % 7. The order
	 * of the setupDayCell calls fixes these indexes.
	 */
	List dayViews;

	/**
	 * One list object for the whole life of the activity: dayAdapter displays it, and
	 * RecordItemClickListener and ScoreStartTask read from it by position, so it is refilled in
	 * place and never replaced.
	 */
	List dayEntries;

	/**
	 * Promotion-mode timer; onStart replaces it and onDestroy cancels it, so at most one delayed
	 * task is pending.
	 */
	private Timer timer;

	private TabHost tabHost;
	
	/**
	 * Index 0 is the calendar tab and index 1 the group list, matching the values of selectedTab.
	 */
	private static final String[] tabTags = new String[] { "TAB1", "TAB2" };

	private CarscopeAdjustTextView monthLabel;
	private ListView dayListView;
	private DayEntryAdapter dayAdapter;
	private ImageButton prevButton;
	private ImageButton nextButton;

	/**
	 * Filled by buildMonthGroups and shown by recordAdapter, which keeps this same list.
	 */
	List monthGroups;
	ExpandableListView recordListView;
	private RecordGroupAdapter recordAdapter;

	/**
	 * Earliest and latest months that contain a record start; refreshCalendar hides the previous
	 * and next buttons at these limits.
	 */
	private int minYear;
	private int minMonth;
	private int maxYear;
	private int maxMonth;
	
	List historyList = null;
	/**
	 * FishState summaries in the order loadSummaries returns them; every method casts each element
	 * to FishState. buildMonthGroups depends on this order.
	 */
	List records = null;

	/**
	 * 0 for the calendar and 1 for the group list; kept across recreation through the instance
	 * state.
	 */
	private int selectedTab = 0;

	private DayBackgroundDrawable emptyDayBackground = null;
	private DayBackgroundDrawable dayBackground = null;
	DayBackgroundDrawable recordDayBackground = null;
	private DayBackgroundDrawable selectedDayBackground = null;

	/**
	 * Set by ScoreStartTask after it opens the score screen; onStart then schedules a finish
	 * instead of another score screen.
	 */
	boolean scoreOpened = false;
	
	@SuppressLint({ "SimpleDateFormat" })
	private String formatDateRange(long start, long end)
	{
		// The output is both days in the DATE_FORMAT resource pattern joined by " - ". When start
		// and end fall on the same day, the same text appears twice.
		SimpleDateFormat formatter = new SimpleDateFormat(getResources().getString(R.string.DATE_FORMAT));
		StringWriter strWriter = new StringWriter();
		
		Calendar calendar = Calendar.getInstance();
			
		calendar.setTimeInMillis(start);
		strWriter.append(formatter.format(calendar.getTime()));
		strWriter.append(" - ");
		calendar.setTimeInMillis(end);
		strWriter.append(formatter.format(calendar.getTime()));

		return strWriter.toString();
	}

	/**
	 * Returns an empty string when end is not after start. Otherwise it gives hours, left out when
	 * 0, then minutes, which always appear, and it drops leftover seconds. For example, 5,460,000
	 * ms gives hour 1 and minute 31, so the result is "1", the HOUR text, "31", and the MINUTES
	 * text.
	 */
	private String formatDuration(long start, long end)
	{
		StringWriter strWriter = new StringWriter();
		
		if (end > start)
		{
			int diff = (int) (end - start);
            int hour = diff / (60 * 60 * 1000);
            int minute = (diff % (60 * 60 * 1000)) / (60 * 1000);
    		
    		if (hour != 0)
    		{
    			strWriter.append(Integer.toString(hour));
    			if (hour == 1)
    			{
    				strWriter.append(getResources().getString(R.string.HOUR));
    			}
    			else
    			{
    				strWriter.append(getResources().getString(R.string.HOURS));
    			}
    		}
    		
    		strWriter.append(Integer.toString(minute));
    		if (minute == 1)
    		{
    			strWriter.append(getResources().getString(R.string.MINUTE));
    		}
    		else
    		{
    			strWriter.append(getResources().getString(R.string.MINUTES));
    		}
		}
		
		return strWriter.toString();
	}
	
	/**
	 * Adds the cell to dayViews, so its position among the calls becomes its grid index. The
	 * shadow radius scales with screenSize, at 0.005 of it.
	 */
	private void setupDayCell(int id)
	{
		CarscopeAdjustTextView textView = (CarscopeAdjustTextView) findViewById(id);
		dayViews.add(textView);
		textView.setOnClickListener(new DayClickListener(this, textView));
		final float SHADOW_RADIUS = screenSize * 0.005f;
		textView.setShadowLayer(SHADOW_RADIUS, SHADOW_RADIUS, 1.0f, Color.BLACK);
		textView.setGravity(Gravity.CENTER);
	}
	
	@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
	final void computeDateBounds()
	{
		Calendar now = Calendar.getInstance();

		year = now.get(Calendar.YEAR);
		month = now.get(Calendar.MONTH);

		minYear = year;
		minMonth = month;
		maxYear = year;
		maxMonth = month;

		selectedDay = 0;

		if (records != null && records.size() > 0)
		{
			FishState fishState = (FishState) records.get(0);
			now.setTimeInMillis(fishState.getStartTime());
			year = now.get(Calendar.YEAR);
			month = now.get(Calendar.MONTH);

			selectedDay = now.get(Calendar.DATE);
			long beginDate = fishState.getStartTime();
			long endDate = fishState.getStartTime();

			Iterator i = records.iterator();
			while (i.hasNext())
			{
				fishState = (FishState) i.next();
				if (fishState.getStartTime() < beginDate)
				{
					beginDate = fishState.getStartTime();
				}
				if (fishState.getStartTime() > endDate)
				{
					endDate = fishState.getStartTime();
				}
			}

			now.setTimeInMillis(beginDate);
			minYear = now.get(Calendar.YEAR);
			minMonth = now.get(Calendar.MONTH);

			now.setTimeInMillis(endDate);
			maxYear = now.get(Calendar.YEAR);
			maxMonth = now.get(Calendar.MONTH);
		}
	}

	@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
	final void buildMonthGroups()
	{
		// The first record always opens a group through the monthGroup == null check, even when
		// its id equals this starting 0.
		int prevGroupId = 0;

		long groupBegin = 0;
		long groupEnd = 0;
		int groupMillis = 0;
		int groupMeters = 0;
		// Each record adds distance / fuelEconomy, truncated to int by the compound assignment.
		// For example, 12,000 m at 15.0 adds 800, and the group average is then 12000 / 800 =
		// 15.0.
		int groupFuel = 0;
		int groupRecordCount = 0;
		MonthGroup monthGroup = null;

		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMinimumIntegerDigits(1);
		nf.setMinimumFractionDigits(1);
		nf.setMaximumFractionDigits(1);

		monthGroups.clear();

		if (records != null && records.size() > 0)
		{
			Iterator i = records.iterator();
			while (i.hasNext())
			{
				FishState fishState = (FishState) i.next();

				int groupId = fishState.getGroupId();

				// Records with the same group id in a row form one group
				if (prevGroupId != groupId || monthGroup == null)
				{
					if (monthGroup != null)
					{
						String dateStr = formatDateRange(groupBegin, groupEnd);
						String durationStr = formatDuration(0, groupMillis);
						String distanceStr = null;
						String fuelEconomyStr = null;

						// Unit type 0 shows kilometres and the raw economy value; any other type
						// converts both through CarscopeConstants. A group without fuel shows 0
						// instead of dividing by zero.
						if (AppSettings.getInstance().getUnitType() == 0)
						{
							distanceStr = nf.format(groupMeters / 1000.0f);
							fuelEconomyStr = nf.format(groupFuel == 0 ? 0 : groupMeters / (float) groupFuel);
						}
						else
						{
							distanceStr = nf.format(CarscopeConstants.kmToMiles(groupMeters / 1000.0f));
							fuelEconomyStr = nf.format(CarscopeConstants.convertFuelEconomy(groupFuel == 0 ? 0 : (float) groupMeters
									/ (float) groupFuel));
						}

						monthGroup.dateRange = dateStr;
						monthGroup.distance = distanceStr;
						monthGroup.average = fuelEconomyStr;
						monthGroup.duration = durationStr;

						monthGroups.add(monthGroup);
					}

					monthGroup = new MonthGroup();

					// Only the first group created starts expanded.
					if (monthGroups.size() == 0)
					{
						monthGroup.expanded = true;
					}

					groupBegin = fishState.getStartTime();
					groupEnd = fishState.getStartTime();

					groupMillis = 0;
					groupMeters = 0;
					groupFuel = 0;
					groupRecordCount = 0;
				}

				// 1-based position of the record within its group.
				int recordRank = groupRecordCount + 1;
				groupRecordCount++;

				if (groupBegin > fishState.getStartTime())
				{
					groupBegin = fishState.getStartTime();
				}

				if (groupEnd < fishState.getStartTime())
				{
					groupEnd = fishState.getStartTime();
				}

				groupMeters += fishState.getDistance();
				// A record with zero economy adds its distance but no fuel, which raises the group
				// average.
				if (fishState.getFuelEconomy() != 0.0f)
				{
					groupFuel += fishState.getDistance() / fishState.getFuelEconomy();
				}

				int fishHistoryId = fishState.getHistoryId();
				
				long start = fishState.getStartTime();
				long end = fishState.getEndTime();				
				SimpleDateFormat formatter = new SimpleDateFormat(getResources().getString(R.string.DATE_FORMAT));
				SimpleDateFormat formatterTime = new SimpleDateFormat(getResources().getString(R.string.TIME_FORMAT));	
				StringWriter strWriter = new StringWriter();
				
				Calendar calendar = Calendar.getInstance();
					
				calendar.setTimeInMillis(start);
				strWriter.append(formatter.format(calendar.getTime()));
				strWriter.append(" ");
				strWriter.append(formatterTime.format(calendar.getTime()));
				strWriter.append(" - ");
				// When end is not after start, the text ends in " - " with no end time.
				if (end > start)
				{
					calendar.setTimeInMillis(end);
					strWriter.append(formatterTime.format(calendar.getTime()));
				}

				String timeStr = strWriter.toString();
				String distanceStr = null;
				String fuelEconomyStr = null;

				if (AppSettings.getInstance().getUnitType() == 0)
				{
					distanceStr = nf.format(fishState.getDistance() / 1000.0f);
					fuelEconomyStr = nf.format(fishState.getFuelEconomy());
				}
				else
				{
					distanceStr = nf.format(CarscopeConstants.kmToMiles(fishState.getDistance() / 1000.0f));
					fuelEconomyStr = nf.format(CarscopeConstants.convertFuelEconomy(fishState.getFuelEconomy()));
				}

				String durationStr = formatDuration(start, end);
				
				// Only positive spans count toward the group duration, matching formatDuration's
				// empty result for them.
				if (end > start)
				{
					groupMillis += (end - start);
				}
				DayEntry dayEntry = new DayEntry(fishHistoryId, recordRank, timeStr,
						durationStr, distanceStr, fuelEconomyStr);
				monthGroup.entries.add(dayEntry);

				prevGroupId = groupId;
			}

			// The loop only closes a group when the next one opens, so the last group is finished
			// and added here.
			if (monthGroup != null)
			{
				String dateStr = formatDateRange(groupBegin, groupEnd);
				String durationStr = formatDuration(0, groupMillis);
				String distanceStr = null;
				String fuelEconomyStr = null;

				if (AppSettings.getInstance().getUnitType() == 0)
				{
					distanceStr = nf.format(groupMeters / 1000.0f);
					fuelEconomyStr = nf.format(groupFuel == 0 ? 0 : groupMeters / (float) groupFuel);
				}
				else
				{
					distanceStr = nf.format(CarscopeConstants.kmToMiles(groupMeters / 1000.0f));
					fuelEconomyStr = nf.format(CarscopeConstants.convertFuelEconomy(groupFuel == 0 ? 0 : (float) groupMeters
							/ (float) groupFuel));
				}

				monthGroup.dateRange = dateStr;
				monthGroup.distance = distanceStr;
				monthGroup.average = fuelEconomyStr;
				monthGroup.duration = durationStr;

				monthGroups.add(monthGroup);
			}
		}
	}

	@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
	final void refreshCalendar()
	{
		Calendar calendar = Calendar.getInstance();

		calendar.set(year, month, 1);
		String dateStr = new SimpleDateFormat(getResources().getString(R.string.CALENDAR_FORMAT)).format(calendar
				.getTime());

		monthLabel.setText(dateStr);

		if (year > minYear || (year == minYear && month > minMonth))
		{
			prevButton.setVisibility(View.VISIBLE);
		}
		else
		{
			prevButton.setVisibility(View.INVISIBLE);
		}

		if (year < maxYear || (year == maxYear && month < maxMonth))
		{
			nextButton.setVisibility(View.VISIBLE);
		}
		else
		{
			nextButton.setVisibility(View.INVISIBLE);
		}

		fillCalendarGrid();
		refreshDayEntries();
	}

	@SuppressLint("DefaultLocale")
	final void refreshDayEntries()
	{
		// Rebuilds the entries for records that start on selectedDay of the shown month. The adapter
		// keeps this same list object, so it is cleared and refilled rather than replaced.
		dayEntries.clear();

		Calendar now = Calendar.getInstance();

		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMinimumIntegerDigits(1);
		nf.setMinimumFractionDigits(1);
		nf.setMaximumFractionDigits(1);

		if (selectedDay != 0)
		{
			int curYear = 0;			
			int curMonth = 0;
			int curDay = 0;
			
			int recordRank = 0;
			Iterator i = records.iterator();
			while (i.hasNext())
			{
				FishState fishState = (FishState) i.next();

				now.setTimeInMillis(fishState.getStartTime());
				curYear = now.get(Calendar.YEAR);
				curMonth = now.get(Calendar.MONTH);
				curDay = now.get(Calendar.DATE);
				
				if (curYear == year && curMonth == month && curDay == selectedDay)
				{
					long start = fishState.getStartTime();
					long end = fishState.getEndTime();				

					int fishHistoryId = fishState.getHistoryId();
					
					recordRank++;

					SimpleDateFormat formatterTime = new SimpleDateFormat(getResources().getString(R.string.TIME_FORMAT));	
					StringWriter strWriter = new StringWriter();
					
					Calendar calendar = Calendar.getInstance();
						
					calendar.setTimeInMillis(start);
					strWriter.append(formatterTime.format(calendar.getTime()));
					strWriter.append(" - ");
					if (end > start)
					{
						calendar.setTimeInMillis(end);
						strWriter.append(formatterTime.format(calendar.getTime()));
					}

					String timeStr = strWriter.toString();
					String distanceStr = null;
					String fuelEconomyStr = null;

					if (AppSettings.getInstance().getUnitType() == 0)
					{
						distanceStr = nf.format(fishState.getDistance() / 1000.0f);
						fuelEconomyStr = nf.format(fishState.getFuelEconomy());
					}
					else
					{
						distanceStr = nf.format(CarscopeConstants.kmToMiles(fishState.getDistance() / 1000.0f));
						fuelEconomyStr = nf.format(CarscopeConstants.convertFuelEconomy(fishState.getFuelEconomy()));
					}
					
					String durationStr = formatDuration(start, end);
					
					DayEntry dayEntry = new DayEntry(fishHistoryId, recordRank, timeStr,
							durationStr, distanceStr, fuelEconomyStr);
					dayEntries.add(dayEntry);
				}
			}
		}
		
		// The adapter is built on the application context around the shared dayEntries list.
		if (dayAdapter == null)
		{
			dayAdapter = new DayEntryAdapter(
					this.getApplicationContext(), dayEntries);
			dayListView.setAdapter(dayAdapter);
		}
		else
		{
			dayAdapter.notifyDataSetChanged();
		}
	}

	@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
	final void fillCalendarGrid()
	{
		Calendar calendar = Calendar.getInstance();
		
		calendar.clear();
		calendar.set(year, month, 1);
		
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

		// Day 1 of the next month minus one day is the last day of this month; month + 1 = 12
		// rolls into January of the next year.
		calendar.set(year, month + 1, 1);
		calendar.add(Calendar.DATE, -1);
		
		int lastDay = calendar.get(Calendar.DATE);

		calendar.set(year, month, 1);
		calendar.add(Calendar.DATE, -1);

		// One flag per possible date, where index day - 1 is true when some record starts on that
		// day of the shown month.
		boolean[] dayChecks = new boolean[31];

		for (int i = 0; i < dayChecks.length; ++i)
		{
			dayChecks[i] = false;
		}

		if (records != null && records.size() > 0)
		{
			Iterator i = records.iterator();
			while (i.hasNext())
			{
				FishState fishState = (FishState) i.next();

				calendar.setTimeInMillis(fishState.getStartTime());

				if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == month)
				{
					dayChecks[calendar.get(Calendar.DATE) - 1] = true;
				}
			}
		}

		boolean checkTakeoff = false;
		boolean checkTakedown = false;
		int day = 1;

		for (int i = 0; i < dayViews.size(); ++i)
		{
			CarscopeAdjustTextView textView = (CarscopeAdjustTextView) dayViews.get(i);
			
			// checkTakeoff turns true at the cell of day 1, and checkTakedown turns true while
			// drawing lastDay, so every later cell is blanked.
			if (!checkTakeoff)
			{
				if (i == dayOfWeek - 1)
				{
					checkTakeoff = true;
				}
				else
				{
					textView.setBackgroundDrawable(emptyDayBackground);
					textView.setText("");
					continue;
				}
			}
			else if (checkTakedown)
			{
				textView.setBackgroundDrawable(emptyDayBackground);
				textView.setText("");
				continue;
			}
			else if (day == lastDay)
			{
				checkTakedown = true;
			}

			textView.setText(Integer.toString(day));

			// Days with records use full red, blue or white for Sunday, Saturday or a weekday, and
			// only these days can show the selected background. Days without records get paler
			// colours and the plain background.
			if (dayChecks[day - 1])
			{
				if (i % 7 == 0)
				{
					textView.setTextColor(Color.RED);
				}
				else if (i % 7 == 6)
				{
					textView.setTextColor(Color.BLUE);
				}
				else
				{
					textView.setTextColor(Color.WHITE);
				}

				if (day == selectedDay)
				{
					textView.setBackgroundDrawable(selectedDayBackground);
				}
				else
				{
					textView.setBackgroundDrawable(recordDayBackground);
				}
			}
			else
			{
				if (i % 7 == 0)
				{
					textView.setTextColor(Color.rgb(255, 127, 127));
				}
				else if (i % 7 == 6)
				{
					textView.setTextColor(Color.rgb(127, 127, 255));
				}
				else
				{
					textView.setTextColor(Color.GRAY);
				}

				textView.setBackgroundDrawable(dayBackground);
			}

			++day;
		}
	}

	@SuppressLint("InlinedApi")
	final void refreshMonthList()
	{
		if (recordAdapter == null)
		{
			recordAdapter = new RecordGroupAdapter(
					this.getApplicationContext(), monthGroups,
					recordListView);
			recordListView.setAdapter(recordAdapter);
		}
		else
		{
			recordAdapter.notifyDataSetChanged();
		}

		registerForContextMenu(recordListView);
	}

	/**
	 * Any value other than 0 or 1 redraws nothing.
	 */
	private void refreshSelectedTab()
	{
		if (selectedTab == 0)
		{
			refreshCalendar();
		}
		else if (selectedTab == 1)
		{
			refreshMonthList();
		}
	}

	private void applyDayTextScale()
	{
		// 各日のテキストスケール調整
		for (int i = 0; i < dayViews.size(); ++i)
		{
			CarscopeAdjustTextView textView = (CarscopeAdjustTextView) dayViews.get(i);

			textView.setScaleIfUnset(0.6f);
		}

		// テキストのステータス設定
		monthLabel.setScaleIfUnset(0.5f);
		((CarscopeAdjustTextView) findViewById(R.id.TextViewSun)).setScaleIfUnset(0.7f);
		((CarscopeAdjustTextView) findViewById(R.id.TextViewMon)).setScaleIfUnset(0.7f);
		((CarscopeAdjustTextView) findViewById(R.id.TextViewTue)).setScaleIfUnset(0.7f);
		((CarscopeAdjustTextView) findViewById(R.id.TextViewWed)).setScaleIfUnset(0.7f);
		((CarscopeAdjustTextView) findViewById(R.id.TextViewThu)).setScaleIfUnset(0.7f);
		((CarscopeAdjustTextView) findViewById(R.id.TextViewFri)).setScaleIfUnset(0.7f);
		((CarscopeAdjustTextView) findViewById(R.id.TextViewSat)).setScaleIfUnset(0.7f);
	}

	/**
	 * Finds the TextViewLabel inside each tab indicator. The selected tab's label turns light blue
	 * and the other turns gray; any selectedTab other than 0 counts as tab 1.
	 */
	private void updateTabColors()
	{
		final int activeColor = Color.rgb(128, 128, 255);
		final int inactiveColor = Color.GRAY;
		
		if (selectedTab == 0)
		{
			CarscopeAdjustTextView calendarTab = (CarscopeAdjustTextView) tabHost.getTabWidget()
					.getChildAt(0).findViewById(R.id.TextViewLabel);
			calendarTab.setTextColor(activeColor);
			CarscopeAdjustTextView recordsTab = (CarscopeAdjustTextView) tabHost.getTabWidget()
					.getChildAt(1).findViewById(R.id.TextViewLabel);
			recordsTab.setTextColor(inactiveColor);
		}
		else
		{
			CarscopeAdjustTextView calendarTab = (CarscopeAdjustTextView) tabHost.getTabWidget()
					.getChildAt(0).findViewById(R.id.TextViewLabel);
			calendarTab.setTextColor(inactiveColor);
			CarscopeAdjustTextView recordsTab = (CarscopeAdjustTextView) tabHost.getTabWidget()
					.getChildAt(1).findViewById(R.id.TextViewLabel);
			recordsTab.setTextColor(activeColor);
		}
	}

	/**
	 * The positive button shows the data and the negative button converts it, and both listeners
	 * receive the same history id.
	 */
	final void showConvertDialog(int fishHistoryId)
	{
		AppSettings.getInstance();
		AppSettings.isAvailableByDefault();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setPositiveButton(R.string.SHOW_DATA,
				new ShowDataDialogListener(this, fishHistoryId));
		builder.setNegativeButton(R.string.CONVERT, new ConvertDialogListener(
				this, fishHistoryId));
		builder.setCancelable(true);

		builder.create().show();
	}

	@Override
	protected final int getLayoutId()
	{
		return R.layout.record_tab;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		tabHost = (TabHost) this.findViewById(android.R.id.tabhost);
		// TabHost.setup() is required before addTab when the tab host is not owned by a
		// TabActivity.
		tabHost.setup();

		TabIndicatorView calendarView = new TabIndicatorView(getApplicationContext(), R.string.DATE,
				0.18f, android.R.drawable.ic_menu_month);
		TabIndicatorView recordsView = new TabIndicatorView(getApplicationContext(),
				R.string.INTEGRATION_HISTORY, 0.18f, android.R.drawable.ic_menu_my_calendar);

		TabSpec calendarTabSpec = tabHost.newTabSpec(tabTags[0]);
		calendarTabSpec.setIndicator(calendarView);
		calendarTabSpec.setContent(R.id.tab1);
		tabHost.addTab(calendarTabSpec);

		TabSpec recordsTabSpec = tabHost.newTabSpec(tabTags[1]);
		recordsTabSpec.setIndicator(recordsView);
		recordsTabSpec.setContent(R.id.tab2);
		tabHost.addTab(recordsTabSpec);

		dayViews = new ArrayList<CarscopeAdjustTextView>();
		dayEntries = new ArrayList<DayEntry>();

		monthLabel = (CarscopeAdjustTextView) this.findViewById(R.id.TextViewMonth);

		dayListView = (ListView) this.findViewById(R.id.ListView);
		dayListView
				.setOnItemClickListener(new RecordItemClickListener(this));
		dayListView.setOnItemLongClickListener(new DayLongClickListener(this));

		// デフォルトのセル背景色設定 (空白セル用)
		emptyDayBackground = new DayBackgroundDrawable(0);
		// デフォルトのセル背景色設定 (グレイアウト)
		dayBackground = new DayBackgroundDrawable(2);
		// 記録のある日の設定 (表示のみ)
		recordDayBackground = new DayBackgroundDrawable(1);
		// 選択日の設定
		selectedDayBackground = new DayBackgroundDrawable(3);

		// 各セル基本設定
		setupDayCell(R.id.Button00);
		// Ids encode row then column, so calling them row by row gives dayViews index row * 7 +
		// column.
		setupDayCell(R.id.Button01);
		setupDayCell(R.id.Button02);
		setupDayCell(R.id.Button03);
		setupDayCell(R.id.Button04);
		setupDayCell(R.id.Button05);
		setupDayCell(R.id.Button06);

		setupDayCell(R.id.Button10);
		setupDayCell(R.id.Button11);
		setupDayCell(R.id.Button12);
		setupDayCell(R.id.Button13);
		setupDayCell(R.id.Button14);
		setupDayCell(R.id.Button15);
		setupDayCell(R.id.Button16);

		setupDayCell(R.id.Button20);
		setupDayCell(R.id.Button21);
		setupDayCell(R.id.Button22);
		setupDayCell(R.id.Button23);
		setupDayCell(R.id.Button24);
		setupDayCell(R.id.Button25);
		setupDayCell(R.id.Button26);

		setupDayCell(R.id.Button30);
		setupDayCell(R.id.Button31);
		setupDayCell(R.id.Button32);
		setupDayCell(R.id.Button33);
		setupDayCell(R.id.Button34);
		setupDayCell(R.id.Button35);
		setupDayCell(R.id.Button36);

		setupDayCell(R.id.Button40);
		setupDayCell(R.id.Button41);
		setupDayCell(R.id.Button42);
		setupDayCell(R.id.Button43);
		setupDayCell(R.id.Button44);
		setupDayCell(R.id.Button45);
		setupDayCell(R.id.Button46);

		setupDayCell(R.id.Button50);
		setupDayCell(R.id.Button51);
		setupDayCell(R.id.Button52);
		setupDayCell(R.id.Button53);
		setupDayCell(R.id.Button54);
		setupDayCell(R.id.Button55);
		setupDayCell(R.id.Button56);

		prevButton = (ImageButton) this.findViewById(R.id.ImageButtonBackward);
		prevButton.setOnClickListener(new PrevMonthListener(this));

		nextButton = (ImageButton) this.findViewById(R.id.ImageButtonForward);
		nextButton.setOnClickListener(new NextMonthListener(this));

		monthGroups = new ArrayList<MonthGroup>();

		recordListView = (ExpandableListView) findViewById(R.id.ExpandableListView);
		recordListView.setOnChildClickListener(new GroupChildClickListener(
				this));
		recordListView
				.setOnGroupExpandListener(new GroupExpandListener(this));
		recordListView
				.setOnGroupCollapseListener(new GroupCollapseListener(this));
		recordListView.setOnItemLongClickListener(new GroupLongClickListener(
				this));

		// テキストのスケール設定
		applyDayTextScale();

		// Set after the tabs are added, so the first addTab, which selects tab 0, does not call
		// onTabChanged.
		tabHost.setOnTabChangedListener(this);
		
		historyList = CarscopeDataManager.getInstance().loadCompletedDrives();
		records = CarscopeDataManager.getInstance().loadSummaries();

		// Must run before buildMonthGroups and before any refresh, which read year, month and
		// selectedDay.
		computeDateBounds();
		buildMonthGroups();

		scoreOpened = false;

		// With no records the activity shows a toast and finishes. The steps above already handled
		// the empty list without failing.
		if (records == null || records.size() == 0)
		{
			Toast.makeText(this.getApplicationContext(),
					this.getResources().getText(R.string.NO_DRIVE_HISTORY),
					Toast.LENGTH_LONG).show();

			this.finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		AppSettings.getInstance();
		AppSettings.isAvailableByDefault();
		
		int order = Menu.NONE;
		menu.add(Menu.NONE, R.string.CONVERT_ALL, order, R.string.CONVERT_ALL)
				.setIcon(android.R.drawable.ic_menu_set_as);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}

		if (dayListView != null)
		{
			dayListView.setAdapter(null);
			dayListView.setOnItemClickListener(null);
			dayListView.setOnItemLongClickListener(null);
			dayListView = null;
		}

		if (dayAdapter != null)
		{
			dayAdapter.clear();
			dayAdapter = null;
		}

		if (dayEntries != null)
		{
			dayEntries.clear();
			dayEntries = null;
		}

		if (dayViews != null)
		{
			Iterator i = dayViews.iterator();
			while (i.hasNext())
			{
				CarscopeAdjustTextView textView = (CarscopeAdjustTextView) i.next();
				textView.setBackgroundDrawable(null);
			}

			dayViews.clear();
			dayViews = null;
		}

		if (monthGroups != null)
		{
			monthGroups.clear();
			monthGroups = null;
		}

		if (tabHost != null)
		{
			tabHost.clearAllTabs();
			tabHost.setOnTabChangedListener(null);
			tabHost = null;
		}

		recordAdapter = null;

		recordListView = null;

		emptyDayBackground = null;
		dayBackground = null;
		recordDayBackground = null;
		selectedDayBackground = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.string.CONVERT_ALL:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.CONVERT_ALL));
			builder.setMessage(getResources().getString(
					R.string.ALL_HISTORY_CONVERT_CONFIRM));
			builder.setPositiveButton(android.R.string.yes,
					new ConvertAllYesListener(this));
			builder.setNegativeButton(android.R.string.no,
					new ConvertAllNoListener(this));
			builder.setCancelable(true);
			builder.create().show();

			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);

		Calendar now = Calendar.getInstance();

		year = savedInstanceState.getInt("YEAR", now.get(Calendar.YEAR));
		month = savedInstanceState.getInt("MONTH", now.get(Calendar.MONTH));

		selectedTab = savedInstanceState.getInt("SELECTED_TAB", 0);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		outState.putInt("YEAR", year);
		outState.putInt("MONTH", month);

		outState.putInt("SELECTED_TAB", selectedTab);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		final long TIME_LIMIT_10SEC = 10 * 1000;
		
		if (AppSettings.getInstance().isPromotionMode())
		{
			// A start after a return replaces the timer of the earlier start.
			if (timer != null)
			{
				timer.cancel();
			}
			if (!scoreOpened)
			{
				timer = new Timer();
				timer.schedule(new ScoreStartTask(this),
						TIME_LIMIT_10SEC);
			}
			else
			{
				timer = new Timer();
				timer.schedule(new FinishActivityTask(this),
						TIME_LIMIT_10SEC);
			}
		}
	}

	@Override
	public void onTabChanged(String tabId)
	{
		if (tabId.equals(tabTags[0]))
		{
			if (selectedTab != 0)
			{
				selectedTab = 0;
				refreshSelectedTab();
				updateTabColors();
			}
		}
		else if (tabId.equals(tabTags[1]))
		{
			if (selectedTab != 1)
			{
				selectedTab = 1;
				refreshSelectedTab();
				updateTabColors();
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus)
		{
			tabHost.setCurrentTab(selectedTab);
			refreshSelectedTab();
			updateTabColors();
		}
	}
}
