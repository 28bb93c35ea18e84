/*
 * Holds the shared trip-recording state as a singleton. It collects sensor samples, follows GPS
 * fixes, tracks which data channels the connected device supports, and stores trips in a SQLite
 * file under external storage. The expected order is start(Context) once, then applyFlagsArray or
 * applyFlagsInt, then startTrip and stopTrip for each trip; start clears the flags, and startTrip
 * copies them into the new DriveRecord. startTrip spawns three worker threads that share this
 * object, and the static record methods fill currentRecord and append it to sampleList. stopTrip
 * joins the threads, derives the trip totals, writes qualifying trips in one transaction and
 * uploads their summary. Every database method opens its own connection through openDatabase and
 * closes it before returning.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.DriveMeter;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.FishHistoryTable;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.FishState;
import jp.co.weltavio.app.CarscopeAqua.setting.AppSettings;
import jp.co.weltavio.app.CarscopeAqua.setting.TripUploader;

/**
 * Implements LocationListener so GPS fixes arrive in onLocationChanged on the main looper. Most
 * state and database methods are synchronized on this instance, which is the same monitor
 * recordSensorSample locks.
 */
public final class CarscopeDataManager implements LocationListener {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller
	 * shares one set of fields and table helpers.
	 */
	private static final CarscopeDataManager INSTANCE = new CarscopeDataManager();
	/**
	 * Set by start(Context) and used for the location and power services and for creating the
	 * DataHelper.
	 */
	Context context;
	/**
	 * Holds a floor value per channel; startTrip creates it anew and resetParams fills it.
	 */
	SensorData peakRecord;
	/**
	 * One SensorData object, created by startTrip and overwritten by each recordDemoSample or
	 * recordSensorSample call; getCurrentRecord hands out this same live object.
	 */
	SensorData currentRecord;

	/**
	 * Records that stopTrip writes to the drive record table inside the save transaction, after
	 * which the list is cleared.
	 */
	List pendingLogs;
	List pendingEvents;

	/**
	 * Receives currentRecord on every sample call, which also increments recordCount; stopTrip
	 * clears it.
	 */
	List sampleList;
	List recentRecords;
	/**
	 * Source of getSamplesCopy; it stays null until the first startTrip.
	 */
	List samples;

	/**
	 * Reset to 0 by startTrip and stored as the trip's maximum speed by stopTrip.
	 */
	int maxSpeed;
	private long lastFixTime;
	private int distanceTotal;
	/**
	 * Number of samples taken in this trip; it also sets the phase of sineInterpolate, so
	 * resetting it restarts the simulated waves.
	 */
	int recordCount;

	/**
	 * Distance accumulator: stopTrip divides it by 1000 for the stored metres and by the duration
	 * for the average speed, and getFuelEconomy divides it by fuelUsed.
	 */
	long distanceMillimetres;
	/**
	 * Divisor in getFuelEconomy; start and startTrip reset it to 0.
	 */
	long fuelUsed;
	/**
	 * Id of the trip the last stopTrip committed, or -1 when that stop saved nothing.
	 */
	private int lastSavedId;

	/**
	 * True between startTrip and stopTrip; each of them checks it first, so a repeated call does
	 * nothing.
	 */
	boolean running;
	/**
	 * Starts as true; startTrip replaces it with the value from AppSettings.
	 */
	boolean logEnabled;
	/**
	 * Chosen by startTrip from the log-interval setting.
	 */
	int sampleInterval;
	/**
	 * The trip in progress: created by startTrip, finished and saved by stopTrip, and kept
	 * afterwards, so reads of it stay valid after a stop.
	 */
	DriveRecord trip;
	/**
	 * Latest GPS fix. start and startTrip clear it, so the first fix after a reset adds no
	 * distance.
	 */
	Location lastLocation;
	/**
	 * Scoring summary paired with trip; its history id is set to the trip row's id when both are
	 * inserted.
	 */
	private FishState summary;

	// Supported-channel flags; bit n-1 of the flag words marks channel n
	private boolean channel1Supported;
	private boolean channel2Supported;
	private boolean channel3Supported;
	private boolean channel4Supported;
	private boolean channel5Supported;
	private boolean channel14Supported;
	private boolean channel6Supported;
	private boolean channel15Supported;
	private boolean channel7Supported;
	private boolean channel8Supported;
	private boolean channel9Supported;
	private boolean channel16Supported;
	private boolean channel10Supported;
	private boolean channel11Supported;
	private boolean channel17Supported;
	private boolean channel12Supported;
	private boolean channel18Supported;
	private boolean channel13Supported;
	private boolean channel19Supported;
	private boolean channel20Supported;
	private boolean channel21Supported;
	private boolean channel22Supported;
	private boolean channel23Supported;
	private boolean channel24Supported;
	/**
	 * Set only when channels 1, 2 and 13 are all supported.
	 */
	private boolean combinedChannelsSupported;
	/**
	 * Set whenever channel 1 is supported.
	 */
	private boolean derivedChannelSupported;
	private boolean channel25Supported;
	private boolean channel26Supported;
	private boolean channel27Supported;
	private boolean channel28Supported;
	private boolean channel29Supported;
	private boolean channel30Supported;
	private boolean channel31Supported;
	private boolean channel32Supported;
	private boolean channel33Supported;
	private boolean channel34Supported;
	private boolean channel35Supported;
	private boolean channel36Supported;
	private boolean channel37Supported;
	private boolean channel38Supported;
	private boolean channel39Supported;
	private boolean channel40Supported;
	private boolean channel41Supported;
	private boolean channel42Supported;
	private boolean channel43Supported;
	private boolean channel44Supported;

	/**
	 * Each of the three worker threads is created per trip by startTrip, then joined and cleared
	 * by stopTrip.
	 */
	private SensorThread sensorThread;
	/**
	 * Partial wake lock created by start(Context). loadPages holds it during a read, so loadPages
	 * needs start to have run first.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * Null when the system returns no location service, and also after finalize runs.
	 */
	private LocationManager locationManager;
	private TripUpdateThread tripUpdateThread;
	private TimerThread timerThread;

	/**
	 * One helper per table. openDatabase calls createTable on each of them every time it opens a
	 * connection.
	 */
	private DriveHistoryDao driveHistoryDao;
	DriveRecordTable driveRecordTable;
	private TripSummaryTable tripSummaryTable;
	private FishHistoryTable fishHistoryTable;
	/**
	 * Trouble code text that stopTrip saves with the trip; start, startTrip and the end of
	 * stopTrip all reset it to the empty string.
	 */
	String troubleCodes;
	private boolean reservedFlag;
	private boolean useLocationRequested;
	/**
	 * Created lazily by start(Context); recordDemoSample reads recorded data through it, so start
	 * must run before the first demo sample.
	 */
	DataHelper dataHelper;

	/**
	 * Private, so INSTANCE is the only instance. peakRecord, currentRecord, trip, summary and the
	 * thread fields stay null until startTrip runs.
	 */
	private CarscopeDataManager() {
		pendingLogs = null;
		pendingEvents = null;

		sampleList = null;
		recentRecords = null;
		samples = null;

		maxSpeed = 0;
		lastFixTime = 0;
		distanceTotal = 0;
		recordCount = 0;
		distanceMillimetres = 0;
		fuelUsed = 0;
		lastSavedId = -1;
		running = false;
		logEnabled = true;

		channel1Supported = false;
		channel2Supported = false;
		channel3Supported = false;
		channel4Supported = false;
		channel5Supported = false;
		channel14Supported = false;
		channel6Supported = false;
		channel15Supported = false;
		channel7Supported = false;
		channel8Supported = false;
		channel9Supported = false;
		channel16Supported = false;
		channel10Supported = false;
		channel11Supported = false;
		channel17Supported = false;
		channel12Supported = false;
		channel18Supported = false;
		channel13Supported = false;
		channel19Supported = false;
		channel20Supported = false;
		channel21Supported = false;
		channel22Supported = false;
		channel23Supported = false;
		channel24Supported = false;
		combinedChannelsSupported = false;
		derivedChannelSupported = false;
		channel25Supported = false;
		channel26Supported = false;
		channel27Supported = false;
		channel28Supported = false;
		channel29Supported = false;
		channel30Supported = false;
		channel31Supported = false;
		channel32Supported = false;
		channel33Supported = false;
		channel34Supported = false;
		channel35Supported = false;
		channel36Supported = false;
		channel37Supported = false;
		channel38Supported = false;
		channel39Supported = false;
		channel40Supported = false;
		channel41Supported = false;
		channel42Supported = false;
		channel43Supported = false;
		channel44Supported = false;

		// The table helpers are created once here and reused with every connection that
		// openDatabase returns.
		driveHistoryDao = new DriveHistoryDao();
		driveRecordTable = new DriveRecordTable();
		tripSummaryTable = new TripSummaryTable();
		fishHistoryTable = new FishHistoryTable();
		troubleCodes = "";
		reservedFlag = false;

		useLocationRequested = false;

		dataHelper = null;
	}

	/**
	 * Sets peakRecord to a floor value for each channel. For channels 3, 4, 5, 6, 8, 10, 14
	 * and 15 these floors match the low ends of the simulated ranges in recordDemoSample. Does
	 * nothing while peakRecord is null, as when start() runs before the first trip.
	 */
	private synchronized void resetParams() {
		if (peakRecord != null) {
			peakRecord.setChannel1(0);
			peakRecord.setChannel2(0);
			peakRecord.setChannel3(-40);
			peakRecord.setChannel4(-64);
			peakRecord.setChannel5(-1000);
			peakRecord.setChannel14(-1000);
			peakRecord.setChannel6(-1000);
			peakRecord.setChannel15(-1000);
			peakRecord.setChannel7(0);
			peakRecord.setChannel8(-40);
			peakRecord.setChannel9(0);
			peakRecord.setChannel16(0);
			peakRecord.setChannel10(-100);
			peakRecord.setChannel11(0);
			peakRecord.setChannel17(0);
			peakRecord.setChannel12(0);
			peakRecord.setChannel18(0);
			peakRecord.setChannel13(0);
			peakRecord.setChannel19(0);
			peakRecord.setChannel20(0);
			peakRecord.setChannel21(0);
			peakRecord.setChannel22(0);
			peakRecord.setChannel23(0);
		}
		// This second half covers channels 24 to 44. Of these, only channel 24 has a simulated
		// range (0 to 50000), and that matches its floor of 0.
		if (peakRecord != null) {
			peakRecord.setChannel24(0);
			peakRecord.setChannel25(0);
			peakRecord.setChannel26(0);
			peakRecord.setChannel27(0);
			peakRecord.setChannel28(0);
			peakRecord.setChannel29(-540);
			peakRecord.setChannel30(0);
			peakRecord.setChannel31(0);
			peakRecord.setChannel32(0);
			peakRecord.setChannel33(0);
			peakRecord.setChannel34(0);
			peakRecord.setChannel35(0);
			peakRecord.setChannel36(0);
			peakRecord.setChannel37(-40);
			peakRecord.setChannel38(-300);
			peakRecord.setChannel39(-300);
			peakRecord.setChannel40(-14000);
			peakRecord.setChannel41(0);
			peakRecord.setChannel42(0);
			peakRecord.setChannel43(0);
			peakRecord.setChannel44(0);
		}
	}

	/**
	 * Opens or creates Carscope.db in a Carscope folder under the external storage root. It tries
	 * up to five times and sleeps 10 ms after each failed open; if all five fail, it returns null.
	 * After a successful open it calls createTable on all four helpers and ignores any
	 * SQLException, so tables dropped by deleteAllRecords come back on the next open. The caller
	 * owns the returned connection and must close it.
	 */
	final SQLiteDatabase openDatabase() {
		SQLiteDatabase db = null;
		int i = 0;
		String path = Environment.getExternalStorageDirectory().getPath();
		StringWriter writer = new StringWriter();
		writer.append(path);
		writer.append("/");
		writer.append("Carscope");
		writer.append("/");
		File file = new File(writer.toString());
		// mkdirs also creates missing parent folders. Its result is not checked, so a failure to
		// create the folder only shows up as a failed open below.
		if (!file.exists()) {
			file = new File(writer.toString());
			file.mkdirs();
		}

		// The writer still holds the folder path with its trailing slash, so appending the file
		// name gives the full database path.
		writer.append("Carscope.db");
		path = writer.toString();

		// At most five attempts. The loop breaks on the first non-null connection, so a success
		// ends the retries at once.
		for (i = 0; i < 5; i = i + 1) {
			try {
				db = SQLiteDatabase.openOrCreateDatabase(path, null);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			if (db != null) {
				try {
					driveHistoryDao.createTable(db);
				} catch (SQLException e) {
				}
				try {
					driveRecordTable.createTable(db);
				} catch (SQLException e) {
				}
				try {
					tripSummaryTable.createTable(db);
				} catch (SQLException e) {
				}
				try {
					fishHistoryTable.createTable(db);
				} catch (SQLException e) {
				}
				// Leaves with the open connection; the sleep below runs only after a failed
				// attempt.
				break;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// A null here means all five attempts failed.
		return db;
	}

	/**
	 * Maps the sample counter onto a sine wave between low and high. The angle is recordCount /
	 * period degrees, and the result is low + (high - low) × (1 + sin) / 2, truncated to int. With
	 * high 255, low 0 and period 1.5, count 0 gives 127, count 135 (90 degrees) gives 255 and
	 * count 405 (270 degrees) gives 0. A smaller period gives a faster wave: period 1.5 repeats
	 * every 540 samples.
	 */
	final int sineInterpolate(int high, int low, float period) {
		double ratio = Math.sin(Math.toRadians((double) (((float) recordCount) / period)));
		return (int) (((double) low) + (((((double) high) - ((double) low)) * (1.0d + ratio)) / 2.0d));
	}

	public static CarscopeDataManager getInstance() {
		return INSTANCE;
	}

	// Fills the current record from recorded data when available, otherwise
	// from simulated sine-wave values, and queues it as a sample.
	static void recordDemoSample(CarscopeDataManager manager) {
		// Needs dataHelper from start(). The recorded branch also reads trip's start time, so it
		// expects startTrip to have created a trip.
		if (manager.dataHelper.hasRecordedData()) {
			// The lookup key is the number of milliseconds since the trip started, so playback
			// follows wall-clock time rather than the sample count.
			SensorData recorded = manager.dataHelper.getRecordAt((int) (System.currentTimeMillis() - manager.trip.getStartTime()));
			// Channel 1 is scaled by the speed-correction setting as a percentage: a recorded 60
			// with a setting of 110 gives (int)(60 × 110 / 100) = 66.
			manager.currentRecord.setChannel1((int) (recorded.getChannel1() * ConnectionManager.getInstance().lookupValueByName("PrefKeySpeedCorrect") / 100.0F));
			manager.currentRecord.setChannel2(recorded.getChannel2());
			manager.currentRecord.setChannel3(recorded.getChannel3());
			manager.currentRecord.setChannel4(recorded.getChannel4());
			manager.currentRecord.setChannel5(recorded.getChannel5());
			manager.currentRecord.setChannel6(recorded.getChannel6());
			manager.currentRecord.setChannel7(recorded.getChannel7());
			manager.currentRecord.setChannel8(recorded.getChannel8());
			manager.currentRecord.setChannel9(recorded.getChannel9());
			manager.currentRecord.setChannel10(recorded.getChannel10());
			manager.currentRecord.setChannel11(recorded.getChannel11());
			manager.currentRecord.setChannel12(recorded.getChannel12());
			manager.currentRecord.setChannel13(recorded.getChannel13());
			manager.currentRecord.setChannel14(recorded.getChannel14());
			manager.currentRecord.setChannel15(recorded.getChannel15());
			manager.currentRecord.setChannel16(recorded.getChannel16());
			manager.currentRecord.setChannel17(recorded.getChannel17());
			manager.currentRecord.setChannel18(recorded.getChannel18());
			manager.currentRecord.setChannel19(recorded.getChannel19());
			manager.currentRecord.setChannel20(recorded.getChannel20());
			manager.currentRecord.setChannel21(recorded.getChannel21());
			manager.currentRecord.setChannel22(recorded.getChannel22());
			manager.currentRecord.setChannel23(recorded.getChannel23());
			manager.currentRecord.setChannel25(recorded.getChannel25());
			manager.currentRecord.setChannel26(recorded.getChannel26());
			manager.currentRecord.setChannel27(recorded.getChannel27());
			manager.currentRecord.setChannel28(recorded.getChannel28());
			manager.currentRecord.setChannel29(recorded.getChannel29());
			manager.currentRecord.setChannel30(recorded.getChannel30());
			manager.currentRecord.setChannel31(recorded.getChannel31());
			manager.currentRecord.setChannel32(recorded.getChannel32());
			manager.currentRecord.setChannel33(recorded.getChannel33());
			manager.currentRecord.setChannel34(recorded.getChannel34());
			manager.currentRecord.setChannel35(recorded.getChannel35());
			manager.currentRecord.setChannel36(recorded.getChannel36());
			manager.currentRecord.setChannel37(recorded.getChannel37());
			manager.currentRecord.setChannel38(recorded.getChannel38());
			manager.currentRecord.setChannel39(recorded.getChannel39());
			manager.currentRecord.setChannel40(recorded.getChannel40());
			manager.currentRecord.setChannel41(recorded.getChannel41());
			manager.currentRecord.setChannel42(recorded.getChannel42());
			manager.currentRecord.setChannel43(recorded.getChannel43());
			manager.currentRecord.setChannel44(recorded.getChannel44());
		} else {
			// Each simulated channel swings between its own low and high bounds with its own
			// period, so the channels drift out of phase. Channel 1 gets the same speed-correction
			// scaling as in the recorded branch.
			manager.currentRecord.setChannel1((int) (manager.sineInterpolate(255, 0, 1.5F) * ConnectionManager.getInstance().lookupValueByName("PrefKeySpeedCorrect") / 100.0F));
			manager.currentRecord.setChannel2(manager.sineInterpolate(9000, 0, 0.5F));
			manager.currentRecord.setChannel3(manager.sineInterpolate(215, -40, 5.0F));
			manager.currentRecord.setChannel4(manager.sineInterpolate(63, -64, 8.0F));
			manager.currentRecord.setChannel5(manager.sineInterpolate(1000, -1000, 10.0F));
			manager.currentRecord.setChannel14(manager.sineInterpolate(1000, -1000, 9.0F));
			manager.currentRecord.setChannel6(manager.sineInterpolate(1000, -1000, 12.0F));
			manager.currentRecord.setChannel15(manager.sineInterpolate(1000, -1000, 11.0F));
			manager.currentRecord.setChannel7(manager.sineInterpolate(300000, 0, 9.0F));
			manager.currentRecord.setChannel8(manager.sineInterpolate(215, -40, 7.0F));
			manager.currentRecord.setChannel9(manager.sineInterpolate(100, 0, 2.5F));
			manager.currentRecord.setChannel16(manager.sineInterpolate(100, 0, 2.0F));
			manager.currentRecord.setChannel10(manager.sineInterpolate(155, -100, 2.0F));
			manager.currentRecord.setChannel11(manager.sineInterpolate(5000, 0, 6.0F));
			manager.currentRecord.setChannel17(manager.sineInterpolate(5000, 0, 5.0F));
			manager.currentRecord.setChannel12(manager.sineInterpolate(5000, 0, 4.0F));
			manager.currentRecord.setChannel18(manager.sineInterpolate(5000, 0, 3.5F));
			manager.currentRecord.setChannel13(manager.sineInterpolate(65535, 0, 2.2F));
			manager.currentRecord.setChannel19(manager.sineInterpolate(100, 0, 8.5F));
			manager.currentRecord.setChannel20(manager.sineInterpolate(5000, 0, 8.5F));
			// With both high and low at 0, these three channels always evaluate to 0.
			manager.currentRecord.setChannel21(manager.sineInterpolate(0, 0, 3.2F));
			manager.currentRecord.setChannel22(manager.sineInterpolate(0, 0, 3.6F));
			manager.currentRecord.setChannel23(manager.sineInterpolate(0, 0, 15.0F));
			manager.currentRecord.setChannel24(manager.sineInterpolate(50000, 0, 4.5F));
		}
		// The elapsed time is stamped only while a trip exists; without one, the record keeps its
		// previous value.
		if (manager.trip != null) {
			manager.currentRecord.setElapsedTime((int) (System.currentTimeMillis() - manager.trip.getStartTime()));
		}
		// recordCount is incremented after the add, which moves the simulated waves one step
		// forward for the next call.
		manager.sampleList.add(manager.currentRecord);
		manager.recordCount++;
	}

	// Fills the current record from the live channel values and queues it as a sample.
	static void recordSensorSample(CarscopeDataManager manager) {
		// Locks the same monitor as the synchronized instance methods, so a sample is not
		// half-written while getCurrentRecord or the locked part of stopTrip runs.
		synchronized (manager) {
			// Channel 1 gets the speed-correction percentage. The other channels are copied as
			// ConnectionManager reports them, under the same channel numbers.
			manager.currentRecord.setChannel1((int) (ConnectionManager.getInstance().lookupValue(1) * ConnectionManager.getInstance().lookupValueByName("PrefKeySpeedCorrect") / 100.0F));
			manager.currentRecord.setChannel2(ConnectionManager.getInstance().lookupValue(2));
			manager.currentRecord.setChannel3(ConnectionManager.getInstance().lookupValue(3));
			manager.currentRecord.setChannel4(ConnectionManager.getInstance().lookupValue(4));
			manager.currentRecord.setChannel5(ConnectionManager.getInstance().lookupValue(5));
			manager.currentRecord.setChannel14(ConnectionManager.getInstance().lookupValue(14));
			manager.currentRecord.setChannel6(ConnectionManager.getInstance().lookupValue(6));
			manager.currentRecord.setChannel15(ConnectionManager.getInstance().lookupValue(15));
			manager.currentRecord.setChannel7(ConnectionManager.getInstance().lookupValue(7));
			manager.currentRecord.setChannel8(ConnectionManager.getInstance().lookupValue(8));
			manager.currentRecord.setChannel9(ConnectionManager.getInstance().lookupValue(9));
			manager.currentRecord.setChannel16(ConnectionManager.getInstance().lookupValue(16));
			manager.currentRecord.setChannel10(ConnectionManager.getInstance().lookupValue(10));
			manager.currentRecord.setChannel11(ConnectionManager.getInstance().lookupValue(11));
			manager.currentRecord.setChannel17(ConnectionManager.getInstance().lookupValue(17));
			manager.currentRecord.setChannel12(ConnectionManager.getInstance().lookupValue(12));
			manager.currentRecord.setChannel18(ConnectionManager.getInstance().lookupValue(18));
			manager.currentRecord.setChannel13(ConnectionManager.getInstance().lookupValue(13));
			manager.currentRecord.setChannel19(ConnectionManager.getInstance().lookupValue(19));
			manager.currentRecord.setChannel20(ConnectionManager.getInstance().lookupValue(20));
			manager.currentRecord.setChannel21(ConnectionManager.getInstance().lookupValue(21));
			manager.currentRecord.setChannel22(ConnectionManager.getInstance().lookupValue(22));
			manager.currentRecord.setChannel23(ConnectionManager.getInstance().lookupValue(23));
			manager.currentRecord.setChannel25(ConnectionManager.getInstance().lookupValue(25));
			manager.currentRecord.setChannel26(ConnectionManager.getInstance().lookupValue(26));
			manager.currentRecord.setChannel27(ConnectionManager.getInstance().lookupValue(27));
			manager.currentRecord.setChannel28(ConnectionManager.getInstance().lookupValue(28));
			manager.currentRecord.setChannel29(ConnectionManager.getInstance().lookupValue(29));
			manager.currentRecord.setChannel30(ConnectionManager.getInstance().lookupValue(30));
			manager.currentRecord.setChannel31(ConnectionManager.getInstance().lookupValue(31));
			manager.currentRecord.setChannel32(ConnectionManager.getInstance().lookupValue(32));
			manager.currentRecord.setChannel33(ConnectionManager.getInstance().lookupValue(33));
			manager.currentRecord.setChannel34(ConnectionManager.getInstance().lookupValue(34));
			manager.currentRecord.setChannel35(ConnectionManager.getInstance().lookupValue(35));
			manager.currentRecord.setChannel36(ConnectionManager.getInstance().lookupValue(36));
			manager.currentRecord.setChannel37(ConnectionManager.getInstance().lookupValue(37));
			manager.currentRecord.setChannel38(ConnectionManager.getInstance().lookupValue(38));
			manager.currentRecord.setChannel39(ConnectionManager.getInstance().lookupValue(39));
			manager.currentRecord.setChannel40(ConnectionManager.getInstance().lookupValue(40));
			manager.currentRecord.setChannel41(ConnectionManager.getInstance().lookupValue(41));
			manager.currentRecord.setChannel42(ConnectionManager.getInstance().lookupValue(42));
			manager.currentRecord.setChannel43(ConnectionManager.getInstance().lookupValue(43));
			manager.currentRecord.setChannel44(ConnectionManager.getInstance().lookupValue(44));
			if (manager.trip != null) {
				manager.currentRecord.setElapsedTime((int) (System.currentTimeMillis() - manager.trip.getStartTime()));
			}
			// The trouble codes are refreshed from the device on every sample, which replaces any
			// text set through setTroubleCodes.
			manager.troubleCodes = ConnectionManager.getInstance().getDeviceInfo();
			manager.sampleList.add(manager.currentRecord);
			manager.recordCount++;
		}
	}

	/**
	 * The channel flags read here come from the last applyFlagsArray or applyFlagsInt call;
	 * start(Context) clears them all.
	 */
	public final boolean isChannel27Supported() {
		return channel27Supported;
	}

	public final boolean isChannel28Supported() {
		return channel28Supported;
	}

	public final boolean isChannel31Supported() {
		return channel31Supported;
	}

	public final boolean isChannel32Supported() {
		return channel32Supported;
	}

	/**
	 * Returns the finished rows of the fish history table. It returns null when the database
	 * cannot be opened or the query throws, and the connection is closed in every case.
	 */
	public final synchronized List loadSummaries() {
		List list = null;
		SQLiteDatabase db = openDatabase();
		if (db != null) {
			try {
				list = fishHistoryTable.findFinished(db);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return list;
	}

	/**
	 * Looks up one drive history row by id. It returns null on an open failure or an exception,
	 * and otherwise whatever findById returns.
	 */
	public final synchronized DriveRecord loadRecord(int id) {
		DriveRecord drive = null;
		SQLiteDatabase db = openDatabase();
		if (db != null) {
			try {
				drive = driveHistoryDao.findById(db, id);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return drive;
	}

	/**
	 * Prepares the manager and must run before the first startTrip, loadPages or demo sample. It
	 * can run again: each call resets the counters and channel flags, makes a new wake lock and
	 * runs the column migrations on the two drive tables. It does not touch running, so calling it
	 * during a trip leaves the worker threads going.
	 */
	public final void start(Context c) {
		this.context = c;

		if (dataHelper == null) {
			dataHelper = new DataHelper(this.context);
		}

		locationManager = (LocationManager) this.context
				.getSystemService(Context.LOCATION_SERVICE);

		// GPS updates are requested only if the GPS provider is enabled at this moment. A minimum
		// time of 0 and a minimum distance of 0 ask for every fix, and the fixes are delivered on
		// the main thread's looper.
		if (locationManager != null) {
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 0L, 0.0F, this,
						Looper.getMainLooper());
			}
		}

		DriveMeter.getInstance().setContext(c);

		// The counters are reset here as well as in startTrip, so values read between start and
		// the first trip begin at zero.
		lastSavedId = -1;
		recordCount = 0;
		distanceTotal = 0;
		lastLocation = null;

		distanceMillimetres = 0;
		fuelUsed = 0;

		// Before the first trip peakRecord is still null, so this call has no effect.
		resetParams();

		troubleCodes = "";

		// All channel flags are cleared here, so the flag words must be applied after this call,
		// not before it.
		channel1Supported = false;
		channel2Supported = false;
		channel3Supported = false;
		channel4Supported = false;
		channel5Supported = false;
		channel14Supported = false;
		channel6Supported = false;
		channel15Supported = false;
		channel7Supported = false;
		channel8Supported = false;
		channel9Supported = false;
		channel16Supported = false;
		channel10Supported = false;
		channel11Supported = false;
		channel17Supported = false;
		channel12Supported = false;
		channel18Supported = false;
		channel13Supported = false;
		channel19Supported = false;
		channel20Supported = false;
		channel21Supported = false;
		channel22Supported = false;
		channel23Supported = false;
		channel24Supported = false;
		combinedChannelsSupported = false;
		derivedChannelSupported = false;
		channel25Supported = false;
		channel26Supported = false;
		channel27Supported = false;
		channel28Supported = false;
		channel29Supported = false;
		channel30Supported = false;
		channel31Supported = false;
		channel32Supported = false;
		channel33Supported = false;
		channel34Supported = false;
		channel35Supported = false;
		channel36Supported = false;
		channel37Supported = false;
		channel38Supported = false;
		channel39Supported = false;
		channel40Supported = false;
		channel41Supported = false;
		channel42Supported = false;
		channel43Supported = false;
		channel44Supported = false;

		// Each call to start replaces the previous lock object; the tag names the lock in the
		// system's wake lock records.
		wakeLock = ((PowerManager) this.context
				.getSystemService(Context.POWER_SERVICE)).newWakeLock(
				PowerManager.PARTIAL_WAKE_LOCK, "CarscopeDataManager");

		// This connection is opened only to add any columns that older tables lack; openDatabase
		// has already created any tables that were absent.
		SQLiteDatabase db = openDatabase();
		driveHistoryDao.addNewColumns(db);
		driveRecordTable.addMissingColumns(db);
		if (db != null) {
			db.close();
		}

		useLocationRequested = false;
	}

	/**
	 * The next recordSensorSample overwrites this text with the device info.
	 */
	public final void setTroubleCodes(String text) {
		troubleCodes = text;
	}

	/**
	 * Inserts one trip summary row on its own connection. Failures are printed to the stack trace
	 * and are not reported to the caller.
	 */
	public final synchronized void insertTripSummary(TripSummary r) {
		SQLiteDatabase db = openDatabase();
		if (db != null) {
			try {
				tripSummaryTable.insert(db, r);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * Stores the request only; startTrip sets logEnabled from AppSettings, and start() resets
	 * this request.
	 */
	public final void setUseLocation(boolean uselocation) {
		useLocationRequested = uselocation;
	}

	/**
	 * Rebuilds all channel flags from two bit words. Bit n-1 of flags[0] marks channel n for
	 * channels 1 to 32, and bits 0 to 11 of flags[1] mark channels 33 to 44. For example, flags[0]
	 * = 0x1003 sets channels 1, 2 and 13, and with them both the combined flag and the derived
	 * flag. The array needs at least two elements. Every flag is cleared first, so a channel
	 * missing from the words ends up false.
	 */
	public final void applyFlagsArray(int[] flags) {
		channel1Supported = false;
		channel2Supported = false;
		channel3Supported = false;
		channel4Supported = false;
		channel5Supported = false;
		channel14Supported = false;
		channel6Supported = false;
		channel15Supported = false;
		channel7Supported = false;
		channel8Supported = false;
		channel9Supported = false;
		channel16Supported = false;
		channel10Supported = false;
		channel11Supported = false;
		channel17Supported = false;
		channel12Supported = false;
		channel18Supported = false;
		channel13Supported = false;
		channel19Supported = false;
		channel20Supported = false;
		channel21Supported = false;
		channel22Supported = false;
		channel23Supported = false;
		channel24Supported = false;
		combinedChannelsSupported = false;
		derivedChannelSupported = false;
		channel25Supported = false;
		channel26Supported = false;
		channel27Supported = false;
		channel28Supported = false;
		channel29Supported = false;
		channel30Supported = false;
		channel31Supported = false;
		channel32Supported = false;
		channel33Supported = false;
		channel34Supported = false;
		channel35Supported = false;
		channel36Supported = false;
		channel37Supported = false;
		channel38Supported = false;
		channel39Supported = false;
		channel40Supported = false;
		channel41Supported = false;
		channel42Supported = false;
		channel43Supported = false;
		channel44Supported = false;

		if ((flags[0] & 0x01) != 0) {
			channel1Supported = true;
		}
		if ((flags[0] & 0x02) != 0) {
			channel2Supported = true;
		}
		if ((flags[0] & 0x04) != 0) {
			channel3Supported = true;
		}
		if ((flags[0] & 0x08) != 0) {
			channel4Supported = true;
		}
		if ((flags[0] & 0x10) != 0) {
			channel5Supported = true;
		}
		if ((flags[0] & 0x2000) != 0) {
			channel14Supported = true;
		}
		if ((flags[0] & 0x20) != 0) {
			channel6Supported = true;
		}
		if ((flags[0] & 0x4000) != 0) {
			channel15Supported = true;
		}
		if ((flags[0] & 0x40) != 0) {
			channel7Supported = true;
		}
		if ((flags[0] & 0x80) != 0) {
			channel8Supported = true;
		}
		if ((flags[0] & 0x100) != 0) {
			channel9Supported = true;
		}
		if ((flags[0] & 0x8000) != 0) {
			channel16Supported = true;
		}
		if ((flags[0] & 0x200) != 0) {
			channel10Supported = true;
		}
		if ((flags[0] & 0x400) != 0) {
			channel11Supported = true;
		}
		if ((flags[0] & 0x10000) != 0) {
			channel17Supported = true;
		}
		if ((flags[0] & 0x800) != 0) {
			channel12Supported = true;
		}
		if ((flags[0] & 0x20000) != 0) {
			channel18Supported = true;
		}
		if ((flags[0] & 0x1000) != 0) {
			channel13Supported = true;
		}
		if ((flags[0] & 0x40000) != 0) {
			channel19Supported = true;
		}
		if ((flags[0] & 0x80000) != 0) {
			channel20Supported = true;
		}
		if ((flags[0] & 0x100000) != 0) {
			channel21Supported = true;
		}
		if ((flags[0] & 0x200000) != 0) {
			channel22Supported = true;
		}
		if ((flags[0] & 0x400000) != 0) {
			channel23Supported = true;
		}
		if ((flags[0] & 0x800000) != 0) {
			channel24Supported = true;
		}
		if ((flags[0] & 0x01000000) != 0) {
			channel25Supported = true;
		}
		if ((flags[0] & 0x02000000) != 0) {
			channel26Supported = true;
		}
		if ((flags[0] & 0x04000000) != 0) {
			channel27Supported = true;
		}
		if ((flags[0] & 0x08000000) != 0) {
			channel28Supported = true;
		}
		if ((flags[0] & 0x10000000) != 0) {
			channel29Supported = true;
		}
		if ((flags[0] & 0x20000000) != 0) {
			channel30Supported = true;
		}
		if ((flags[0] & 0x40000000) != 0) {
			channel31Supported = true;
		}
		// 0x80000000 is the sign bit, so any negative flags[0] marks channel 32.
		if ((flags[0] & 0x80000000) != 0) {
			channel32Supported = true;
		}
		if ((flags[1] & 0x01) != 0) {
			channel33Supported = true;
		}
		if ((flags[1] & 0x02) != 0) {
			channel34Supported = true;
		}
		if ((flags[1] & 0x04) != 0) {
			channel35Supported = true;
		}
		if ((flags[1] & 0x08) != 0) {
			channel36Supported = true;
		}
		if ((flags[1] & 0x10) != 0) {
			channel37Supported = true;
		}
		if ((flags[1] & 0x20) != 0) {
			channel38Supported = true;
		}
		if ((flags[1] & 0x40) != 0) {
			channel39Supported = true;
		}
		if ((flags[1] & 0x80) != 0) {
			channel40Supported = true;
		}
		if ((flags[1] & 0x100) != 0) {
			channel41Supported = true;
		}
		if ((flags[1] & 0x200) != 0) {
			channel42Supported = true;
		}
		if ((flags[1] & 0x400) != 0) {
			channel43Supported = true;
		}
		if ((flags[1] & 0x800) != 0) {
			channel44Supported = true;
		}
		// The combined and derived flags depend on the channel flags, so they must be computed
		// after the channel bits above.
		if (channel1Supported && channel2Supported && channel13Supported) {
			combinedChannelsSupported = true;
		}
		if (channel1Supported && channel2Supported && channel13Supported) {
			combinedChannelsSupported = true;
		}
		if (channel1Supported) {
			derivedChannelSupported = true;
		}
	}

	/**
	 * Returns the live record, not a copy. The sampling code keeps overwriting its fields, so a
	 * caller that holds on to it sees later values.
	 */
	public final synchronized SensorData getCurrentRecord() {
		return currentRecord;
	}

	/**
	 * Removes the drive history row, its records and its fish history row, all keyed by the same
	 * id. The three deletes run without a transaction, so an exception after the first one leaves
	 * the later tables untouched.
	 */
	public final synchronized void deleteDrive(int id) {
		SQLiteDatabase db = openDatabase();
		if (db != null) {
			try {
				driveHistoryDao.deleteById(db, id);
				driveRecordTable.deleteByHistoryId(db, id);
				fishHistoryTable.deleteById(db, id);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * Updates one trip summary row on its own connection; exceptions are printed and not passed to
	 * the caller.
	 */
	public final synchronized void updateTripSummary(TripSummary r) {
		SQLiteDatabase db = openDatabase();
		if (db != null) {
			try {
				tripSummaryTable.update(db, r);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * Distance over fuel used, scaled by 1000: 1500 over 60000 gives 25. With fuelUsed 0
	 * the float result is NaN or infinite, and the cast gives 0 or Integer.MAX_VALUE.
	 */
	public final synchronized int getFuelEconomy() {
		return (int) ((distanceMillimetres * 1000.0f) / ((float) fuelUsed));
	}

	/**
	 * Holds a partial wake lock while the records of one history id load, so the CPU keeps running
	 * if the screen turns off. The wake lock comes from start(Context), which must run first.
	 * cancelLoad is not synchronized, so another thread can reach driveRecordTable through it
	 * during this call.
	 */
	public final synchronized List loadPages(int historyId) {
		wakeLock.acquire();

		List pages = null;
		SQLiteDatabase db = openDatabase();
		if (db != null) {
			try {
				pages = driveRecordTable.loadRecords(db, historyId);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}

		// Released after the connection closes. A failed query still reaches this line, because
		// the catch above takes every Exception.
		wakeLock.release();
		return pages;
	}

	/**
	 * Deletes one trip summary row on its own connection; exceptions are printed and not passed to
	 * the caller.
	 */
	public final synchronized void deleteTripSummary(TripSummary r) {
		SQLiteDatabase db = openDatabase();
		if (db != null) {
			try {
				tripSummaryTable.delete(db, r);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * A shallow copy: the list is new, but it holds the same SensorData objects. samples is null
	 * before the first startTrip, and the ArrayList copy constructor throws on null.
	 */
	public final synchronized List getSamplesCopy() {
		return new ArrayList(samples);
	}

	/**
	 * Uses the same bit layout as word 0 of applyFlagsArray and covers channels 1 to 32; with only
	 * one word, channels 33 to 44 always end up false. For example, flags 0x2003 sets channels 1,
	 * 2 and 14. That gives the derived flag but not the combined one, since channel 13 is missing.
	 */
	public final void applyFlagsInt(int flags) {
		channel1Supported = false;
		channel2Supported = false;
		channel3Supported = false;
		channel4Supported = false;
		channel5Supported = false;
		channel14Supported = false;
		channel6Supported = false;
		channel15Supported = false;
		channel7Supported = false;
		channel8Supported = false;
		channel9Supported = false;
		channel16Supported = false;
		channel10Supported = false;
		channel11Supported = false;
		channel17Supported = false;
		channel12Supported = false;
		channel18Supported = false;
		channel13Supported = false;
		channel19Supported = false;
		channel20Supported = false;
		channel21Supported = false;
		channel22Supported = false;
		channel23Supported = false;
		channel24Supported = false;
		combinedChannelsSupported = false;
		derivedChannelSupported = false;
		channel25Supported = false;
		channel26Supported = false;
		channel27Supported = false;
		channel28Supported = false;
		channel29Supported = false;
		channel30Supported = false;
		channel31Supported = false;
		channel32Supported = false;
		channel33Supported = false;
		channel34Supported = false;
		channel35Supported = false;
		channel36Supported = false;
		channel37Supported = false;
		channel38Supported = false;
		channel39Supported = false;
		channel40Supported = false;
		channel41Supported = false;
		channel42Supported = false;
		channel43Supported = false;
		channel44Supported = false;

		if ((flags & 0x01) != 0) {
			channel1Supported = true;
		}
		if ((flags & 0x02) != 0) {
			channel2Supported = true;
		}
		if ((flags & 0x04) != 0) {
			channel3Supported = true;
		}
		if ((flags & 0x08) != 0) {
			channel4Supported = true;
		}
		if ((flags & 0x10) != 0) {
			channel5Supported = true;
		}
		if ((flags & 0x2000) != 0) {
			channel14Supported = true;
		}
		if ((flags & 0x20) != 0) {
			channel6Supported = true;
		}
		if ((flags & 0x4000) != 0) {
			channel15Supported = true;
		}
		if ((flags & 0x40) != 0) {
			channel7Supported = true;
		}
		if ((flags & 0x80) != 0) {
			channel8Supported = true;
		}
		if ((flags & 0x100) != 0) {
			channel9Supported = true;
		}
		if ((flags & 0x8000) != 0) {
			channel16Supported = true;
		}
		if ((flags & 0x200) != 0) {
			channel10Supported = true;
		}
		if ((flags & 0x400) != 0) {
			channel11Supported = true;
		}
		if ((flags & 0x10000) != 0) {
			channel17Supported = true;
		}
		if ((flags & 0x800) != 0) {
			channel12Supported = true;
		}
		if ((flags & 0x20000) != 0) {
			channel18Supported = true;
		}
		if ((flags & 0x1000) != 0) {
			channel13Supported = true;
		}
		if ((flags & 0x40000) != 0) {
			channel19Supported = true;
		}
		if ((flags & 0x80000) != 0) {
			channel20Supported = true;
		}
		if ((flags & 0x100000) != 0) {
			channel21Supported = true;
		}
		if ((flags & 0x200000) != 0) {
			channel22Supported = true;
		}
		if ((flags & 0x400000) != 0) {
			channel23Supported = true;
		}
		if ((flags & 0x800000) != 0) {
			channel24Supported = true;
		}
		if ((flags & 0x01000000) != 0) {
			channel25Supported = true;
		}
		if ((flags & 0x02000000) != 0) {
			channel26Supported = true;
		}
		if ((flags & 0x04000000) != 0) {
			channel27Supported = true;
		}
		if ((flags & 0x08000000) != 0) {
			channel28Supported = true;
		}
		if ((flags & 0x10000000) != 0) {
			channel29Supported = true;
		}
		if ((flags & 0x20000000) != 0) {
			channel30Supported = true;
		}
		if ((flags & 0x40000000) != 0) {
			channel31Supported = true;
		}
		if ((flags & 0x80000000) != 0) {
			channel32Supported = true;
		}
		if (channel1Supported && channel2Supported && channel13Supported) {
			combinedChannelsSupported = true;
		}
		if (channel1Supported) {
			derivedChannelSupported = true;
		}
	}

	/**
	 * Returns the completed drive history rows, or null when the open or the query fails.
	 */
	public final synchronized List loadCompletedDrives() {
		List list = null;
		SQLiteDatabase db = openDatabase();
		if (db != null) {
			try {
				list = driveHistoryDao.loadCompleted(db);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return list;
	}

	/**
	 * Returns one fish history row by id, or null on an open failure or an exception.
	 */
	public final synchronized FishState loadSummary(int id) {
		FishState state = null;
		SQLiteDatabase db = openDatabase();
		if (db != null) {
			try {
				state = fishHistoryTable.findById(db, id);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return state;
	}

	/**
	 * Not synchronized, so it can run while loadPages holds the monitor; what cancel does to a
	 * load in progress is decided by DriveRecordTable.
	 */
	public final void cancelLoad() {
		driveRecordTable.cancel();
	}

	@Override
	public final void finalize() {
		// stopTrip also removes the GPS listener, and startTrip registers it again.
		if (locationManager != null) {
			// Both start and startTrip register this same object, so this single removal ends all
			// GPS fixes to it.
			locationManager.removeUpdates(this);
			locationManager = null;
		}
	}

	/**
	 * Returns every trip summary row, or null when the open or the query fails.
	 */
	public final synchronized List loadTripSummaries() {
		List list = null;
		SQLiteDatabase db = openDatabase();
		if (db != null) {
			try {
				list = tripSummaryTable.loadAll(db);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return list;
	}

	/**
	 * Begins a trip unless one is already running. It clears the counters, creates new records and
	 * lists, starts the three worker threads, picks the sample interval and creates the
	 * DriveRecord and its summary. Outside promotion mode it then inserts both as unfinished rows,
	 * after deleting the unfinished rows left by an earlier run. The channel flags are copied into
	 * the trip at this point, so flags applied later do not reach the stored trip.
	 */
	public final synchronized void startTrip() {
		SQLiteDatabase db;
		if (!running) {
			recordCount = 0;
			distanceTotal = 0;
			maxSpeed = 0;
			lastLocation = null;

			distanceMillimetres = 0;
			fuelUsed = 0;

			// Fresh lists for each trip, so a list copied out during an earlier trip is not
			// changed by this one.
			samples = new ArrayList();
			currentRecord = new SensorData();
			peakRecord = new SensorData();
			// resetParams only acts on a non-null peakRecord, so it has to come after the
			// fresh record is assigned.
			resetParams();

			pendingLogs = new ArrayList();
			sampleList = new ArrayList();
			recentRecords = new ArrayList();
			pendingEvents = null;

			troubleCodes = "";

			// Set before the threads start, so the threads see it as true from the moment they
			// begin.
			running = true;

			tripUpdateThread = new TripUpdateThread(this);
			timerThread = new TimerThread(this);
			sensorThread = new SensorThread(this);

			// Priorities are set relative to MAX_PRIORITY (10): trip update thread 6, timer thread 4,
			// sensor thread 2.
			tripUpdateThread.setPriority(Thread.MAX_PRIORITY - 4);
			timerThread.setPriority(Thread.MAX_PRIORITY - 6);
			sensorThread.setPriority(Thread.MAX_PRIORITY - 8);

			tripUpdateThread.start();
			sensorThread.start();
			timerThread.start();

			logEnabled = AppSettings.getInstance().isLogEnabled();
			// Setting values 0 to 5 map to 100, 200, 500, 1000, 5000 and 10000; any other value
			// falls back to 1000, the same as value 3.
			switch (AppSettings.getInstance().getLogInterval()) {
			case 0:
				sampleInterval = 100;
				break;
			case 1:
				sampleInterval = 200;
				break;
			case 2:
				sampleInterval = 500;
				break;
			case 3:
				sampleInterval = 1000;
				break;
			case 4:
				sampleInterval = 5000;
				break;
			case 5:
				sampleInterval = 10000;
				break;
			default:
				sampleInterval = 1000;
				break;
			}

			// startTime is the reference for every elapsed-time stamp and for the recorded-data
			// lookup in recordDemoSample.
			trip = new DriveRecord();
			trip.setStartTime(System.currentTimeMillis());
			trip.setIntegrationNumber(AppSettings.getInstance().getIntegrationNumber());
			trip.setProtocolType(AppSettings.getInstance().getProtocolType());

			trip.setChannel1Supported(channel1Supported);
			trip.setChannel2Supported(channel2Supported);
			trip.setChannel3Supported(channel3Supported);
			trip.setChannel4Supported(channel4Supported);
			trip.setChannel5Supported(channel5Supported);
			trip.setChannel14Supported(channel14Supported);
			trip.setChannel6Supported(channel6Supported);
			trip.setChannel15Supported(channel15Supported);
			trip.setChannel7Supported(channel7Supported);
			trip.setChannel8Supported(channel8Supported);
			trip.setChannel9Supported(channel9Supported);
			trip.setChannel16Supported(channel16Supported);
			trip.setChannel10Supported(channel10Supported);
			trip.setChannel11Supported(channel11Supported);
			trip.setChannel17Supported(channel17Supported);
			trip.setChannel12Supported(channel12Supported);
			trip.setChannel18Supported(channel18Supported);
			trip.setChannel13Supported(channel13Supported);
			trip.setChannel19Supported(channel19Supported);
			trip.setChannel20Supported(channel20Supported);
			trip.setChannel21Supported(channel21Supported);
			trip.setChannel22Supported(channel22Supported);
			trip.setChannel23Supported(channel23Supported);
			trip.setCombinedChannelsSupported(combinedChannelsSupported);
			trip.setDerivedChannelSupported(derivedChannelSupported);
			trip.setChannel25Supported(channel25Supported);
			trip.setChannel26Supported(channel26Supported);
			trip.setChannel27Supported(channel27Supported);
			trip.setChannel28Supported(channel28Supported);
			trip.setChannel29Supported(channel29Supported);
			trip.setChannel30Supported(channel30Supported);
			trip.setChannel31Supported(channel31Supported);
			trip.setChannel32Supported(channel32Supported);
			trip.setChannel33Supported(channel33Supported);
			trip.setChannel34Supported(channel34Supported);
			trip.setChannel35Supported(channel35Supported);
			trip.setChannel36Supported(channel36Supported);
			trip.setChannel37Supported(channel37Supported);
			trip.setChannel38Supported(channel38Supported);
			trip.setChannel39Supported(channel39Supported);
			trip.setChannel40Supported(channel40Supported);
			trip.setChannel41Supported(channel41Supported);
			trip.setChannel42Supported(channel42Supported);
			trip.setChannel43Supported(channel43Supported);
			trip.setChannel44Supported(channel44Supported);

			// The group id comes from the same setting as the trip's integration number.
			summary = new FishState();
			summary.setGroupId(AppSettings.getInstance().getIntegrationNumber());

			db = openDatabase();
			if (db != null) {
				try {
					// Clears rows left by trips that never reached stopTrip before the new
					// unfinished rows go in. Failures here are printed, and the insert below still
					// runs.
					driveHistoryDao.deleteUnfinished(db);
					driveRecordTable.deleteOrphans(db);
					fishHistoryTable.deleteUnfinished(db);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// In promotion mode nothing is inserted, and stopTrip also skips the save and the
				// upload.
				if (!AppSettings.getInstance().isPromotionEnabled()) {
					try {
						db.beginTransaction();
						driveHistoryDao.insert(db, trip);
						// The summary's history id is taken from the trip id after the trip insert, so
						// these two calls must keep this order. Both rows commit together.
						this.summary.setHistoryId(trip.getId());
						fishHistoryTable.insert(db, this.summary);
						db.setTransactionSuccessful();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						try {
							db.endTransaction();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Closed whether or not the transaction committed.
				db.close();
			}

			// GPS is followed while a trip runs: stopTrip removes the listener.
			if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, this, Looper.getMainLooper());
			}

			// The drive meter runs for the length of the trip; stopTrip stops it before copying
			// its scores into the summary.
			DriveMeter.getInstance().start();
		}
	}

	/**
	 * Ends the trip in a fixed order. It clears running and joins the worker threads. Then, under
	 * the monitor, it derives the totals, saves the trip if it qualifies and clears the sample
	 * lists. The upload and the removal of the GPS listener come after the lock is released. The
	 * joins run before the synchronized block, so the monitor is free while it waits for the
	 * threads.
	 */
	public final void stopTrip() {
		SQLiteDatabase db;
		if (running) {
			running = false;

			// An interrupt while waiting skips the remaining joins, and the trip is still closed
			// below.
			try {
				if (tripUpdateThread != null) {
					tripUpdateThread.join();
					tripUpdateThread = null;
				}
				if (sensorThread != null) {
					sensorThread.join();
					sensorThread = null;
				}
				if (timerThread != null) {
					timerThread.join();
					timerThread = null;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			synchronized (this) {
				trip.setEndTime(System.currentTimeMillis());
				long duration = trip.getEndTime() - trip.getStartTime();
				// TripUpdateThread adds ms × m/s to distanceMillimetres, so mm × 3600 /
				// (milliseconds × 1000) gives km/h: 30,000,000 mm over 1,800,000 ms gives 60. A zero
				// duration makes the float division infinite or NaN, which the int cast turns into
				// Integer.MAX_VALUE or 0.
				trip.setAverageSpeed((int) ((distanceMillimetres * 3600.0f) / (duration * 1000.0f)));
				trip.setMaxSpeed(maxSpeed);
				// getFuelEconomy is also synchronized; re-entering the monitor that this block
				// already holds is allowed.
				trip.setAverageFuel(getFuelEconomy());
				// The stored distance is in whole metres, truncated: 2999.9 m becomes 2999.
				trip.setDistance((int) (distanceMillimetres / 1000.0f));
				trip.setTroubleCode(troubleCodes);

				// If no fix arrived during the trip, the end coordinates are left as they were.
				if (lastLocation != null) {
					// Coordinates are stored as degrees × 1,000,000 in an int: 35.5 becomes
					// 35500000.
					trip.setEndLatitude((int) (lastLocation.getLatitude() * 1000000.0f));
					trip.setEndLongitude((int) (lastLocation.getLongitude() * 1000000.0f));
				}

				DriveMeter dm = DriveMeter.getInstance();
				// The meter is stopped before its counters are read into the summary.
				dm.stop();

				summary.setStartTime(trip.getStartTime());
				summary.setEndTime(trip.getEndTime());
				summary.setDistance(dm.getScore());
				summary.setFuelEconomy(DriveMeter.getFuelLevel());
				summary.setFuelTarget(DriveMeter.getTankCapacity());
				summary.setFunwariStart(dm.getStartCount());
				summary.setMeasureFunwariStart(dm.getTotalEvents());
				summary.setFunwariDrive(dm.getSteadyCount());
				summary.setMeasureFunwariDrive(dm.getTotalNormal());
				summary.setAccelOffTime(dm.getAccelOffTime());
				summary.setMeasureAccelOffTime(dm.getTotalTime());
				summary.setNonIdlingTime(dm.getNonIdleAccelTime());
				summary.setMeasureNonIdlingTime(dm.getNonIdleTime());

				// Reset first, so it stays -1 unless the transaction below commits.
				lastSavedId = -1;
				// The trip is written only outside promotion mode, and only when the stored
				// distance value (metres, from above) is at least 2000, that is 2 km,
				// and the average speed is at least 20. Pending log rows, the trip row and the
				// summary go in one transaction, so either all are written or none.
				if (!AppSettings.getInstance().isPromotionEnabled() && trip.getDistance() >= 2000 && trip.getAverageSpeed() >= 20) {
					db = openDatabase();
					if (db != null) {
						try {
							db.beginTransaction();
							Iterator iter = pendingLogs.iterator();
							while (iter.hasNext()) {
								// Every pending record is inserted in the same transaction as the
								// trip update, so a failure on any row rolls all of them back.
								driveRecordTable.insertRecord(db, (SensorData) iter.next());
							}
							driveHistoryDao.update(db, trip);
							fishHistoryTable.update(db, summary);
							db.setTransactionSuccessful();
							// Reached only after setTransactionSuccessful, so lastSavedId always
							// names a committed trip.
							lastSavedId = trip.getId();
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							try {
								db.endTransaction();
							} catch (Exception e) {
								e.printStackTrace();
							}
							db.close();
						}
					}
				}

				// The sample lists are emptied whether or not the trip was saved.
				sampleList.clear();
				pendingLogs.clear();
				samples.clear();
			}

			// Uses the same test as the save block, so the upload depends on the trip qualifying,
			// not on whether the transaction committed. Upload errors are printed and ignored.
			if (!AppSettings.getInstance().isPromotionEnabled() && trip.getDistance() >= 2000 && trip.getAverageSpeed() >= 20) {
				try {
					TripUploader.getInstance().upload(summary);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			troubleCodes = "";
			// Removes the listener, which ends the GPS fixes registered by start and startTrip.
			if (locationManager != null) {
				locationManager.removeUpdates(this);
			}
		}
	}

	/**
	 * Id of the trip saved by the most recent stopTrip, or -1 when that stop saved nothing or no
	 * trip has stopped yet.
	 */
	public final int getLastSavedId() {
		return lastSavedId;
	}

	/**
	 * Drops all four tables in one try block, so an exception stops the drops that remain. The
	 * next openDatabase call recreates the tables empty.
	 */
	public final synchronized void deleteAllRecords() {
		SQLiteDatabase db = openDatabase();
		if (db != null) {
			try {
				driveHistoryDao.dropTable(db);
				driveRecordTable.dropTable(db);
				tripSummaryTable.dropTable(db);
				fishHistoryTable.dropTable(db);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
	}

	/**
	 * Holds the last device info taken by a sample, the text from setTroubleCodes, or the empty
	 * string after a reset.
	 */
	public final String getTroubleCodes() {
		return troubleCodes;
	}

	/**
	 * The full-version check. reservedFlag is never set, so this stays false.
	 */
	public final boolean isFlagR() {
		return reservedFlag;
	}

	public final boolean isChannel5Supported() {
		return channel5Supported;
	}

	public final boolean isChannel14Supported() {
		return channel14Supported;
	}

	public final boolean isChannel6Supported() {
		return channel6Supported;
	}

	/**
	 * Adds the gap between consecutive fixes to distanceTotal and ignores gaps of 5 m or less. The
	 * int total drops the fraction on each add, so 100 plus a 12.7 m gap gives 112. The first fix
	 * of a trip also becomes its start position, stored as degrees × 1,000,000.
	 */
	@Override
	public final void onLocationChanged(Location location) {
		if (lastLocation != null) {
			float distance = location.distanceTo(lastLocation);
			if (distance > 5.0f) {
				distanceTotal = (int) (((float) distanceTotal) + distance);
			}
		}
		lastLocation = location;
		// The start coordinates are set only while both are still 0, so only the first fix after
		// startTrip fills them.
		if (trip != null && trip.getStartLatitude() == 0 && trip.getStartLongitude() == 0) {
			trip.setStartLatitude((int) (lastLocation.getLatitude() * 1000000.0f));
			trip.setStartLongitude((int) (lastLocation.getLongitude() * 1000000.0f));
		}
	}

	/**
	 * LocationListener requires the three provider callbacks; they do nothing here, and only
	 * onLocationChanged acts on location data.
	 */
	@Override
	public final void onProviderDisabled(String provider) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public final boolean isChannel15Supported() {
		return channel15Supported;
	}

	public final boolean isChannel9Supported() {
		return channel9Supported;
	}

	public final boolean isChannel16Supported() {
		return channel16Supported;
	}

	public final boolean isChannel11Supported() {
		return channel11Supported;
	}

	public final boolean isChannel17Supported() {
		return channel17Supported;
	}

	public final boolean isChannel12Supported() {
		return channel12Supported;
	}

	public final boolean isChannel18Supported() {
		return channel18Supported;
	}

	public final boolean isChannel19Supported() {
		return channel19Supported;
	}

	public final boolean isChannel20Supported() {
		return channel20Supported;
	}

	public final boolean isChannel25Supported() {
		return channel25Supported;
	}

	public final boolean isChannel26Supported() {
		return channel26Supported;
	}
}
