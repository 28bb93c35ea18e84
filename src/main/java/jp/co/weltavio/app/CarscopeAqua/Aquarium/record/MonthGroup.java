/*
 * Mutable row data for one group: four preformatted strings, the expanded flag kept by the expand
 * and collapse listeners, and its list of DayEntry rows.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the group list tab: the drives of one integration number in a row, with their
 * date range and totals. expanded follows the group's state in the list.
 */
final class MonthGroup
{
	String dateRange;
	String distance;
	String average;
	String duration;
	boolean expanded = false;
	/**
	 * A raw List that holds DayEntry, so readers cast each item.
	 */
	final List entries = new ArrayList<DayEntry>();
}
