/*
 * Immutable holder for one drive's row: its id for opening or converting it, its rank in its day
 * or group, and four display strings.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.record;

/**
 * One drive as a row of the day list and of the group list. The texts are already formatted by
 * AquariumRecordList; fishHistoryId is the drive's id (FishHistory _id, equal to the DriveHistory
 * id).
 */
final class DayEntry
{
	/**
	 * Passed as EXTRA_RECORD_ID when the drive is shown or converted.
	 */
	final int fishHistoryId;
	/** 1-based position of the drive in its day or group */
	final int recordRank;
	/**
	 * DayEntryAdapter shows it as "rank. time", so rank 2 at 08:15 shows "2. 08:15".
	 */
	final String time;
	final String duration;
	/**
	 * Shown with the distance unit appended; the number itself is not converted here.
	 */
	final String distance;
	final String fuelEconomy;

	DayEntry(int fishHistoryId, int recordRank, String time, String duration, String distance,
			String fuelEconomy)
	{
		this.fishHistoryId = fishHistoryId;
		this.recordRank = recordRank;
		this.time = time;
		this.duration = duration;
		this.distance = distance;
		this.fuelEconomy = fuelEconomy;
	}
}
