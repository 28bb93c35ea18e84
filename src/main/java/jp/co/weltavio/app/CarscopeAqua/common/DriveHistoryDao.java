/*
 * Maps DriveRecord objects to and from rows of the SQLite table DriveHistory: it creates and drops
 * the table, appends later flag columns to an older table, and inserts, updates, finds, lists and
 * deletes rows. Writes go through toContentValues, which names every data column, while reads
 * select COLUMNS and rebuild each record by cursor position, so that array, the getters, the
 * setters and the read indices must stay in step. All methods but loadCompleted are static and
 * take the caller's open database; loadCompleted uses the object's cancelled flag. createTable,
 * plus addNewColumns for an older table, must run before rows are written.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

// DriveHistoryテーブルのデータアクセス
public final class DriveHistoryDao {

    /**
     * Column list passed to every query; the readers fetch by position, so index 0 is _id, 1 to 13
     * are the trip values with trouble_code at 13 as the only text, and 14 to 58 are the 45 flag
     * columns. Reordering, inserting or removing a name here shifts every later cr.getInt index in
     * findById and loadCompleted and would feed values into the wrong setters with no error
     * raised.
     */
    static final String[] COLUMNS = { 
        "_id",
        "integration_id", 
        "car_type",
        "start_time",
        "end_time",
        "distance",
        "start_latitude",
        "start_longitude",
        "end_latitude",
        "end_longitude",
        "average_fuel",
        "average_speed",
        "max_speed",
        "trouble_code",
        "is_speed_supported",
        "is_rev_supported",
        "is_water_supported",
        "is_ign_supported",
        "is_correct1_supported",
        "is_correct2_supported",
        "is_learn1_supported",
        "is_learn2_supported",
        "is_air_supported",
        "is_in_temp_supported",
        "is_throttle1_supported",
        "is_throttle2_supported",
        "is_in_mani_supported",
        "is_o2_volt1_supported",
        "is_o2_volt2_supported",
        "is_airflow1_supported",
        "is_airflow2_supported",
        "is_injector_supported",
        "is_accel_supported",
        "is_accel_volt_supported",
        "is_eg_oil_temp_supported",
        "is_tm_oil_temp_supported",
        "is_gear_pos_supported",
        "is_fuel_supported",
        "is_distance_supported",
        "is_throttle_volt1_supported",
        "is_throttle_volt2_supported",
        "is_airflow_freq1_supported",
        "is_airflow_freq2_supported",
        "is_steering_angle_supported",
        "is_brake_supported",
        "is_accel2_supported",
        "is_accel_volt2_supported",
        "is_mileage",
        "is_wiper",
        "is_blinkers",
        "is_battery_volt",
        "is_outside_air_temp",
        "is_right_and_left_gravity",
        "is_back_and_forth_gravity",
        "is_yawrate",
        "is_engine_load",
        "is_fuel_pressure",
        "is_catalyst_temp",
        "is_exhaust_temp"
    };
    
    /**
     * Read and cleared only by loadCompleted, which sets it false on entry and on exit and, when
     * it finds it true after adding a row, stops reading and returns null; being an instance
     * field, it belongs to one DAO object, unlike the static methods.
     */
    private boolean cancelled = false;

    /**
     * Builds the write set for insert and update from the record's getters; _id is left out, so
     * insert lets the autoincrement key assign it and update never rewrites the key it matches on.
     * Each boolean becomes 1 or 0, matching the readers, which treat only 1 as true; for example a
     * record with isWiper() true stores is_wiper = 1.
     */
    private static ContentValues toContentValues(final DriveRecord record) {

        // A new ContentValues per call, so insert and update never share one value set.
        final ContentValues values = new ContentValues();

        // Values are boxed explicitly; start_time and end_time are the only long values and go
        // into integer columns, which SQLite stores as up to 64-bit.
        values.put("integration_id", Integer.valueOf(record.getIntegrationId()));
        values.put("car_type", Integer.valueOf(record.getCarType()));
        values.put("start_time", Long.valueOf(record.getStartTime()));
        values.put("end_time", Long.valueOf(record.getEndTime()));
        values.put("distance", Integer.valueOf(record.getDistance()));
        values.put("start_latitude", Integer.valueOf(record.getStartLatitude()));
        values.put("start_longitude", Integer.valueOf(record.getStartLongitude()));
        values.put("end_latitude", Integer.valueOf(record.getEndLatitude()));
        values.put("end_longitude", Integer.valueOf(record.getEndLongitude()));
        values.put("average_fuel", Integer.valueOf(record.getAverageFuel()));
        values.put("average_speed", Integer.valueOf(record.getAverageSpeed()));
        values.put("max_speed", Integer.valueOf(record.getMaxSpeed()));
        // trouble_code is the one text column and is put as the String itself, with no conversion.
        values.put("trouble_code", record.getTroubleCode());
        // From here on each of the 45 flags is written as integer 1 or 0 under the same column
        // name listed in COLUMNS.
        values.put("is_speed_supported",  Integer.valueOf((record.isSpeedSupported()) ? 1 : 0));
        values.put("is_rev_supported",  Integer.valueOf((record.isRevSupported()) ? 1 : 0));
        values.put("is_water_supported",  Integer.valueOf((record.isWaterSupported()) ? 1 : 0));
        values.put("is_ign_supported",  Integer.valueOf((record.isIgnSupported()) ? 1 : 0));
        values.put("is_correct1_supported",  Integer.valueOf((record.isCorrect1Supported()) ? 1 : 0));
        values.put("is_correct2_supported",  Integer.valueOf((record.isCorrect2Supported()) ? 1 : 0));
        values.put("is_learn1_supported",  Integer.valueOf((record.isLearn1Supported()) ? 1 : 0));
        values.put("is_learn2_supported",  Integer.valueOf((record.isLearn2Supported()) ? 1 : 0));
        values.put("is_air_supported",  Integer.valueOf((record.isAirSupported()) ? 1 : 0));
        values.put("is_in_temp_supported",  Integer.valueOf((record.isInTempSupported()) ? 1 : 0));
        values.put("is_throttle1_supported",  Integer.valueOf((record.isThrottle1Supported()) ? 1 : 0));
        values.put("is_throttle2_supported",  Integer.valueOf((record.isThrottle2Supported()) ? 1 : 0));
        values.put("is_in_mani_supported",  Integer.valueOf((record.isInManiSupported()) ? 1 : 0));
        values.put("is_o2_volt1_supported",  Integer.valueOf((record.isO2Volt1Supported()) ? 1 : 0));
        values.put("is_o2_volt2_supported",  Integer.valueOf((record.isO2Volt2Supported()) ? 1 : 0));
        values.put("is_airflow1_supported",  Integer.valueOf((record.isAirflow1Supported()) ? 1 : 0));
        values.put("is_airflow2_supported",  Integer.valueOf((record.isAirflow2Supported()) ? 1 : 0));
        values.put("is_injector_supported",  Integer.valueOf((record.isInjectorSupported()) ? 1 : 0));
        values.put("is_accel_supported",  Integer.valueOf((record.isAccelSupported()) ? 1 : 0));
        values.put("is_accel_volt_supported",  Integer.valueOf((record.isAccelVoltSupported()) ? 1 : 0));
        values.put("is_eg_oil_temp_supported",  Integer.valueOf((record.isEgOilTempSupported()) ? 1 : 0));
        values.put("is_tm_oil_temp_supported",  Integer.valueOf((record.isTmOilTempSupported()) ? 1 : 0));
        values.put("is_gear_pos_supported",  Integer.valueOf((record.isGearPosSupported()) ? 1 : 0));
        values.put("is_fuel_supported",  Integer.valueOf((record.isFuelSupported()) ? 1 : 0));
        values.put("is_distance_supported",  Integer.valueOf((record.isDistanceSupported()) ? 1 : 0));
        // This flag and every later one in this method are among the 20 columns that addNewColumns
        // appends to an older table, so on such a table they must exist before this value set can
        // be written.
        values.put("is_throttle_volt1_supported",  Integer.valueOf((record.isThrottleVolt1Supported()) ? 1 : 0));
        values.put("is_throttle_volt2_supported",  Integer.valueOf((record.isThrottleVolt2Supported()) ? 1 : 0));
        values.put("is_airflow_freq1_supported",  Integer.valueOf((record.isAirflowFreq1Supported()) ? 1 : 0));
        values.put("is_airflow_freq2_supported",  Integer.valueOf((record.isAirflowFreq2Supported()) ? 1 : 0));
        
        values.put("is_steering_angle_supported",  Integer.valueOf((record.isSteeringAngleSupported()) ? 1 : 0));
        values.put("is_brake_supported",  Integer.valueOf((record.isBrakeSupported()) ? 1 : 0));
        values.put("is_accel2_supported",  Integer.valueOf((record.isAccel2Supported()) ? 1 : 0));
        values.put("is_accel_volt2_supported",  Integer.valueOf((record.isAccelVolt2Supported()) ? 1 : 0));
        values.put("is_mileage",  Integer.valueOf((record.isMileage()) ? 1 : 0));
        values.put("is_wiper",  Integer.valueOf((record.isWiper()) ? 1 : 0));
        values.put("is_blinkers",  Integer.valueOf((record.isBlinkers()) ? 1 : 0));
        values.put("is_battery_volt",  Integer.valueOf((record.isBatteryVolt()) ? 1 : 0));
        values.put("is_outside_air_temp",  Integer.valueOf((record.isOutsideAirTemp()) ? 1 : 0));
        values.put("is_right_and_left_gravity",  Integer.valueOf((record.isRightAndLeftGravity()) ? 1 : 0));
        values.put("is_back_and_forth_gravity",  Integer.valueOf((record.isBackAndForthGravity()) ? 1 : 0));
        values.put("is_yawrate",  Integer.valueOf((record.isYawrate()) ? 1 : 0));
        values.put("is_engine_load",  Integer.valueOf((record.isEngineLoad()) ? 1 : 0));
        values.put("is_fuel_pressure",  Integer.valueOf((record.isFuelPressure()) ? 1 : 0));
        values.put("is_catalyst_temp",  Integer.valueOf((record.isCatalystTemp()) ? 1 : 0));
        values.put("is_exhaust_temp",  Integer.valueOf((record.isExhaustTemp()) ? 1 : 0));
        
        
        // Holds 58 entries: 13 trip values plus 45 flags.
        return values;
    }

    // _idで1件取得する
    public static DriveRecord findById(final SQLiteDatabase db, final int id) {

        // Stays null when no row has the given _id, so callers must check the result for null.
        DriveRecord ret = null;

        // The int id is turned into a string because query selection arguments are strings.
        final String[] selectionArgs = new String[] { Integer.toString(id) };
        // The id is bound as an argument rather than spliced into the SQL text; SQLite treats ==
        // the same as =, and with _id as the primary key at most one row can match.
        final Cursor cr = db.query("DriveHistory", COLUMNS, "_id == ?", selectionArgs, null, null, null, null);

        // moveToFirst returns false on an empty result, which skips straight to close and returns
        // null.
        if (cr.moveToFirst()) {
            // Index 0 (_id) is not read; the id argument goes to the constructor instead, and it
            // equals the stored _id of the row that matched.
            final int integrationId = cr.getInt(1);
            final int carType = cr.getInt(2);
            final long startTime = cr.getLong(3);
            final long endTime = cr.getLong(4);
            final int distance = cr.getInt(5);
            final int startLatitude = cr.getInt(6);
            final int startLongitude = cr.getInt(7);
            final int endLatitude = cr.getInt(8);
            final int endLongitude = cr.getInt(9);
            final int averageFuel = cr.getInt(10);
            final int averageSpeed = cr.getInt(11);
            final int maxSpeed = cr.getInt(12);
            // Read with getString because trouble_code is declared text; it is the only
            // non-numeric column.
            final String troubleCode = cr.getString(13);
            // Each flag is true only when the stored integer is exactly 1; 0, any other number and
            // NULL, which the cursor reads as 0, all give false, so rows written before
            // addNewColumns ran come back with those later flags false.
            final boolean isSpeedSupported = cr.getInt(14) == 1;
            final boolean isRevSupported = cr.getInt(15) == 1;
            final boolean isWaterSupported = cr.getInt(16) == 1;
            final boolean isIgnSupported = cr.getInt(17) == 1;
            final boolean isCorrect1Supported = cr.getInt(18) == 1;
            final boolean isCorrect2Supported = cr.getInt(19) == 1;
            final boolean isLearn1Supported = cr.getInt(20) == 1;
            final boolean isLearn2Supported = cr.getInt(21) == 1;
            final boolean isAirSupported = cr.getInt(22) == 1;
            final boolean isInTempSupported = cr.getInt(23) == 1;
            final boolean isThrottle1Supported = cr.getInt(24) == 1;
            final boolean isThrottle2Supported = cr.getInt(25) == 1;
            final boolean isInManiSupported = cr.getInt(26) == 1;
            final boolean isO2Volt1Supported = cr.getInt(27) == 1;
            final boolean isO2Volt2Supported = cr.getInt(28) == 1;
            final boolean isAirflow1Supported = cr.getInt(29) == 1;
            final boolean isAirflow2Supported = cr.getInt(30) == 1;
            final boolean isInjectorSupported = cr.getInt(31) == 1;
            final boolean isAccelSupported = cr.getInt(32) == 1;
            final boolean isAccelVoltSupported = cr.getInt(33) == 1;
            final boolean isEgOilTempSupported = cr.getInt(34) == 1;
            final boolean isTmOilTempSupported = cr.getInt(35) == 1;
            final boolean isGearPosSupported = cr.getInt(36) == 1;
            final boolean isFuelSupported = cr.getInt(37) == 1;
            final boolean isDistanceSupported = cr.getInt(38) == 1;
            final boolean isThrottleVolt1Supported = cr.getInt(39) == 1;
            final boolean isThrottleVolt2Supported = cr.getInt(40) == 1;
            final boolean isAirflowFreq1Supported = cr.getInt(41) == 1;
            final boolean isAirflowFreq2Supported = cr.getInt(42) == 1;
            final boolean isSteeringAngleSupported = cr.getInt(43) == 1;
            final boolean isBrakeSupported = cr.getInt(44) == 1;
            final boolean isAccel2Supported = cr.getInt(45) == 1;
            final boolean isAccelVolt2Supported = cr.getInt(46) == 1;
            // Indices 47 to 58 are flags whose column names have no _supported suffix; the local
            // isBrinkers at 49 reads is_blinkers and feeds setBlinkers.
            final boolean isMileage = cr.getInt(47) == 1;
            final boolean isWiper = cr.getInt(48) == 1;
            final boolean isBrinkers = cr.getInt(49) == 1;
            final boolean isBatteryVolt = cr.getInt(50) == 1;
            final boolean isOutSideAirTemp = cr.getInt(51) == 1;
            final boolean isRightAndLeftGravity = cr.getInt(52) == 1;
            final boolean isBackAndForthGravity = cr.getInt(53) == 1;
            final boolean isYawrate = cr.getInt(54) == 1;
            final boolean isEngineLoad = cr.getInt(55) == 1;
            final boolean isFuelPressure = cr.getInt(56) == 1;
            final boolean isCatalystTemp = cr.getInt(57) == 1;
            final boolean isExhaustTemp = cr.getInt(58) == 1;
            
            // The constructor takes the id and the 13 trip values in COLUMNS order; the 45 flags
            // are not constructor arguments and are applied afterwards by setters.
            ret = new DriveRecord(id, integrationId, carType, startTime, endTime, distance, startLatitude, startLongitude,
                            endLatitude, endLongitude, averageFuel, averageSpeed, maxSpeed, troubleCode);
            // All setters take a boolean, so swapping two of them, or two cursor indices above,
            // compiles fine and silently mixes up flags; each setter must pair with the local read
            // from its own column.
            ret.setSpeedSupported(isSpeedSupported);
            ret.setRevSupported(isRevSupported);
            ret.setWaterSupported(isWaterSupported);
            ret.setIgnSupported(isIgnSupported);
            ret.setCorrect1Supported(isCorrect1Supported);
            ret.setCorrect2Supported(isCorrect2Supported);
            ret.setLearn1Supported(isLearn1Supported);
            ret.setLearn2Supported(isLearn2Supported);
            ret.setAirSupported(isAirSupported);
            ret.setInTempSupported(isInTempSupported);
            ret.setThrottle1Supported(isThrottle1Supported);
            ret.setThrottle2Supported(isThrottle2Supported);
            ret.setInManiSupported(isInManiSupported);
            ret.setO2Volt1Supported(isO2Volt1Supported);
            ret.setO2Volt2Supported(isO2Volt2Supported);
            ret.setAirflow1Supported(isAirflow1Supported);
            ret.setAirflow2Supported(isAirflow2Supported);
            ret.setInjectorSupported(isInjectorSupported);
            ret.setAccelSupported(isAccelSupported);
            ret.setAccelVoltSupported(isAccelVoltSupported);
            ret.setEgOilTempSupported(isEgOilTempSupported);
            ret.setTmOilTempSupported(isTmOilTempSupported);
            ret.setGearPosSupported(isGearPosSupported);
            ret.setFuelSupported(isFuelSupported);
            ret.setDistanceSupported(isDistanceSupported);
            ret.setThrottleVolt1Supported(isThrottleVolt1Supported);
            ret.setThrottleVolt2Supported(isThrottleVolt2Supported);
            ret.setAirflowFreq1Supported(isAirflowFreq1Supported);
            ret.setAirflowFreq2Supported(isAirflowFreq2Supported);
            ret.setSteeringAngleSupported(isSteeringAngleSupported);
            ret.setBrakeSupported(isBrakeSupported);
            ret.setAccel2Supported(isAccel2Supported);
            ret.setAccelVolt2Supported(isAccelVolt2Supported);
            ret.setMileage(isMileage);
            ret.setWiper(isWiper);
            ret.setBlinkers(isBrinkers);
            ret.setBatteryVolt(isBatteryVolt);
            ret.setOutsideAirTemp(isOutSideAirTemp);
            ret.setRightAndLeftGravity(isRightAndLeftGravity);
            ret.setBackAndForthGravity(isBackAndForthGravity);
            ret.setYawrate(isYawrate);
            ret.setEngineLoad(isEngineLoad);
            ret.setFuelPressure(isFuelPressure);
            ret.setCatalystTemp(isCatalystTemp);
            ret.setExhaustTemp(isExhaustTemp);
            
        }
        // Closed whether or not a row was found, before the result is returned.
        cr.close();

        return ret;
    }

    // テーブルの作成
    public static void createTable(final SQLiteDatabase db) {

        // id以外に明示的にNOT NULLを指定していないので、それ以外はnullが許容される
        // boolean型はinteger型にし、値1がtrue、それ以外がfalseとして読み込まれる
        final StringBuilder sb = new StringBuilder();

        // if not exists makes this a no-op on a table that is already there, so it can be called
        // repeatedly; it never changes an existing table's columns, which is the job of
        // addNewColumns.
        sb.append("create table if not exists DriveHistory ("); // テーブル名: DriveHistory
        // autoincrement keeps SQLite from reusing the id of a deleted row, so ids only grow and
        // the _id desc order in loadCompleted lists rows newest inserted first.
        sb.append("_id integer primary key autoincrement not null, "); // id
        sb.append("integration_id integer, ");
        sb.append("car_type integer, ");
        sb.append("start_time integer, ");
        sb.append("end_time integer, ");
        sb.append("distance integer, ");
        sb.append("start_latitude integer, ");
        sb.append("start_longitude integer, ");
        sb.append("end_latitude integer, ");
        sb.append("end_longitude integer, ") ;
        sb.append("average_fuel integer, ");
        sb.append("average_speed integer, ");
        sb.append("max_speed integer, ");
        // The one text column; every other column is integer.
        sb.append("trouble_code text, ");
        // Flags are stored as integer 1 or 0 since SQLite has no boolean type.
        sb.append("is_speed_supported integer, ");
        sb.append("is_rev_supported integer, ");
        sb.append("is_water_supported integer, ");
        sb.append("is_ign_supported integer, ");
        sb.append("is_correct1_supported integer, ");
        sb.append("is_correct2_supported integer, ");
        sb.append("is_learn1_supported integer, ");
        sb.append("is_learn2_supported integer, ");
        sb.append("is_air_supported integer, ");
        sb.append("is_in_temp_supported integer, ");
        sb.append("is_throttle1_supported integer, ");
        sb.append("is_throttle2_supported integer, ");
        sb.append("is_in_mani_supported integer, ");
        sb.append("is_o2_volt1_supported integer, ");
        sb.append("is_o2_volt2_supported integer, ");
        sb.append("is_airflow1_supported integer, ");
        sb.append("is_airflow2_supported integer, ");
        sb.append("is_injector_supported integer, ");
        sb.append("is_accel_supported integer, ");
        sb.append("is_accel_volt_supported integer, ");
        sb.append("is_eg_oil_temp_supported integer, ");
        sb.append("is_tm_oil_temp_supported integer, ");
        sb.append("is_gear_pos_supported integer, ");
        sb.append("is_fuel_supported integer, ");
        sb.append("is_distance_supported integer, ");
        sb.append("is_throttle_volt1_supported integer, ");
        sb.append("is_throttle_volt2_supported integer, ");
        sb.append("is_airflow_freq1_supported integer, ");
        sb.append("is_airflow_freq2_supported integer, ");
        sb.append("is_steering_angle_supported integer, ");
        sb.append("is_brake_supported integer, ");
        sb.append("is_accel2_supported integer, ");
        sb.append("is_accel_volt2_supported integer, ");
        sb.append("is_mileage integer, ");
        sb.append("is_wiper integer, ");
        sb.append("is_blinkers integer, ");
        sb.append("is_battery_volt integer, ");
        sb.append("is_outside_air_temp integer, ");
        sb.append("is_right_and_left_gravity integer, ");
        sb.append("is_back_and_forth_gravity integer, ");
        sb.append("is_yawrate integer, ");
        sb.append("is_engine_load integer, ");
        sb.append("is_fuel_pressure integer, ");
        sb.append("is_catalyst_temp integer, ");
        // The last column has no trailing comma because the closing parenthesis follows; a column
        // added here also needs a matching entry in COLUMNS, toContentValues, both readers and
        // addNewColumns.
        sb.append("is_exhaust_temp integer");
        
       
        sb.append(")");

        // Errors from this statement are not caught here and reach the caller.
        db.execSQL(sb.toString());
    }

    // テーブルの削除
    public static void dropTable(final SQLiteDatabase db) {

        // Any failure, including dropping a table that does not exist since there is no if exists
        // clause, is caught and printed, so the caller cannot tell whether the table was dropped.
        try {
            final StringBuilder sb = new StringBuilder();

            sb.append("drop table DriveHistory;");

            db.execSQL(sb.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    // 挿入後、採番されたidをレコードに設定する
    public static void insert(final SQLiteDatabase db, final DriveRecord record) {

        // Values are built before the try, so an exception from a getter reaches the caller
        // instead of being swallowed below.
        final ContentValues values = toContentValues(record);

        try {
            boolean success = false;
            // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be added.
            success = db.insert("DriveHistory", null, values) != -1;

            // idを取得
            if (success) {
            	// 自分が挿入したデータのidをとる
                final Cursor logCr = db.rawQuery("SELECT last_insert_rowid()", null);

                // last_insert_rowid() reports the rowid of the latest insert on this connection,
                // which for an integer primary key is the _id just assigned; for example if the
                // highest _id ever used is 41, the new row gets 42 and record.getId() returns 42
                // afterwards.
                if (logCr.moveToFirst()) 
                	record.setId(logCr.getInt(0));
                // The cursor is closed whether or not it had a row; when the insert failed, the
                // record's id is left as it was.
                logCr.close();

            }
        } catch (final Exception e) {
            // Exceptions are printed and swallowed, so a caller can detect failure only by
            // checking whether the record's id changed.
            e.printStackTrace();
        }
    }

    // primary keyが存在することが前提
    public static void update(final SQLiteDatabase db, final DriveRecord record) {

        // All 58 data columns are rewritten from the record, not just those that changed.
        final ContentValues values = toContentValues(record);
        // The record's current id selects the row; a record that was never inserted, or whose row
        // was deleted, matches nothing and the update changes no rows.
        final String[] selectionArgs = new String[] { Integer.toString(record.getId()) };

        try {
            // The count of rows that update returns is discarded, and exceptions are printed and
            // swallowed, so the caller gets no signal either way.
            db.update("DriveHistory", values, "_id = ?", selectionArgs);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the row with this _id; an id with no row deletes nothing, and unlike insert and
     * update, errors are not caught here.
     */
    public static void deleteById(final SQLiteDatabase db, final int id) {

        final String[] selectionArgs = new String[] { Integer.toString(id) };
        db.delete("DriveHistory", "_id = ?", selectionArgs);
    }

    /**
     * Returns every row whose end_time is not 0, newest _id first, as a raw List of DriveRecord,
     * or null when nothing matches or the cancelled flag is seen true during the read. Since the
     * flag is reset at the start and end, overlapping calls on one object share and reset the same
     * flag.
     */
    public final List loadCompleted(final SQLiteDatabase db) {

        // キャンセルフラグをリセット
        cancelled = false;

        // null, not an empty list, is the result for no matching rows, so callers must handle
        // null.
        List ret = null;

        // The 0 is bound as the string "0"; because end_time has integer affinity, SQLite compares
        // it as the number 0.
        final String[] selectionArgs = new String[] { "0" };
        // end_time != 0 leaves out rows whose end_time is 0, the ones deleteUnfinished removes; a
        // NULL end_time also drops out, since a comparison with NULL is never true in SQL.
        // Example: rows _id 1 (end_time 0), 2 (1000) and 3 (2000) give the list [3, 2].
        final Cursor cr = db.query("DriveHistory", COLUMNS, "end_time != ?", selectionArgs, null, null, "_id desc",
                        null);

        // With no row, ret stays null and the loop never runs.
        if (cr.moveToFirst()) {
            ret = new ArrayList();
            // do-while because moveToFirst has already placed the cursor on the first row; a plain
            // while on moveToNext would skip it.
            do {
                // Unlike findById, the id comes from column 0 of each row; the other indices
                // follow COLUMNS exactly as in findById, so a change to one reader must be
                // mirrored in the other.
                final int id = cr.getInt(0);
                final int integrationId = cr.getInt(1);
                final int carType = cr.getInt(2);
                final long startTime = cr.getLong(3);
                final long endTime = cr.getLong(4);
                final int distance = cr.getInt(5);
                final int startLatitude = cr.getInt(6);
                final int startLongitude = cr.getInt(7);
                final int endLatitude = cr.getInt(8);
                final int endLongitude = cr.getInt(9);
                final int averageFuel = cr.getInt(10);
                final int averageSpeed = cr.getInt(11);
                final int maxSpeed = cr.getInt(12);
                final String troubleCode = cr.getString(13);
                final boolean isSpeedSupported = cr.getInt(14) == 1;
                final boolean isRevSupported = cr.getInt(15) == 1;
                final boolean isWaterSupported = cr.getInt(16) == 1;
                final boolean isIgnSupported = cr.getInt(17) == 1;
                final boolean isCorrect1Supported = cr.getInt(18) == 1;
                final boolean isCorrect2Supported = cr.getInt(19) == 1;
                final boolean isLearn1Supported = cr.getInt(20) == 1;
                final boolean isLearn2Supported = cr.getInt(21) == 1;
                final boolean isAirSupported = cr.getInt(22) == 1;
                final boolean isInTempSupported = cr.getInt(23) == 1;
                final boolean isThrottle1Supported = cr.getInt(24) == 1;
                final boolean isThrottle2Supported = cr.getInt(25) == 1;
                final boolean isInManiSupported = cr.getInt(26) == 1;
                final boolean isO2Volt1Supported = cr.getInt(27) == 1;
                final boolean isO2Volt2Supported = cr.getInt(28) == 1;
                final boolean isAirflow1Supported = cr.getInt(29) == 1;
                final boolean isAirflow2Supported = cr.getInt(30) == 1;
                final boolean isInjectorSupported = cr.getInt(31) == 1;
                final boolean isAccelSupported = cr.getInt(32) == 1;
                final boolean isAccelVoltSupported = cr.getInt(33) == 1;
                final boolean isEgOilTempSupported = cr.getInt(34) == 1;
                final boolean isTmOilTempSupported = cr.getInt(35) == 1;
                final boolean isGearPosSupported = cr.getInt(36) == 1;
                final boolean isFuelSupported = cr.getInt(37) == 1;
                final boolean isDistanceSupported = cr.getInt(38) == 1;
                final boolean isThrottleVolt1Supported = cr.getInt(39) == 1;
                final boolean isThrottleVolt2Supported = cr.getInt(40) == 1;
                final boolean isAirflowFreq1Supported = cr.getInt(41) == 1;
                final boolean isAirflowFreq2Supported = cr.getInt(42) == 1;
                final boolean isSteeringAngleSupported = cr.getInt(43) == 1;
                final boolean isBrakeSupported = cr.getInt(44) == 1;
                final boolean isAccel2Supported = cr.getInt(45) == 1;
                final boolean isAccelVolt2Supported = cr.getInt(46) == 1;
                final boolean isMileage = cr.getInt(47) == 1;
                final boolean isWiper = cr.getInt(48) == 1;
                final boolean isBrinkers = cr.getInt(49) == 1;
                final boolean isBatteryVolt = cr.getInt(50) == 1;
                final boolean isOutSideAirTemp = cr.getInt(51) == 1;
                final boolean isRightAndLeftGravity = cr.getInt(52) == 1;
                final boolean isBackAndForthGravity = cr.getInt(53) == 1;
                final boolean isYawrate = cr.getInt(54) == 1;
                final boolean isEngineLoad = cr.getInt(55) == 1;
                final boolean isFuelPressure = cr.getInt(56) == 1;
                final boolean isCatalystTemp = cr.getInt(57) == 1;
                final boolean isExhaustTemp = cr.getInt(58) == 1;
                
                // Built and filled with flags the same way as in findById.
                final DriveRecord elem = new DriveRecord(id, integrationId, carType, startTime, endTime, distance,
                                startLatitude, startLongitude, endLatitude, endLongitude, averageFuel, averageSpeed,
                                maxSpeed, troubleCode);
                elem.setSpeedSupported(isSpeedSupported);
                elem.setRevSupported(isRevSupported);
                elem.setWaterSupported(isWaterSupported);
                elem.setIgnSupported(isIgnSupported);
                elem.setCorrect1Supported(isCorrect1Supported);
                elem.setCorrect2Supported(isCorrect2Supported);
                elem.setLearn1Supported(isLearn1Supported);
                elem.setLearn2Supported(isLearn2Supported);
                elem.setAirSupported(isAirSupported);
                elem.setInTempSupported(isInTempSupported);
                elem.setThrottle1Supported(isThrottle1Supported);
                elem.setThrottle2Supported(isThrottle2Supported);
                elem.setInManiSupported(isInManiSupported);
                elem.setO2Volt1Supported(isO2Volt1Supported);
                elem.setO2Volt2Supported(isO2Volt2Supported);
                elem.setAirflow1Supported(isAirflow1Supported);
                elem.setAirflow2Supported(isAirflow2Supported);
                elem.setInjectorSupported(isInjectorSupported);
                elem.setAccelSupported(isAccelSupported);
                elem.setAccelVoltSupported(isAccelVoltSupported);
                elem.setEgOilTempSupported(isEgOilTempSupported);
                elem.setTmOilTempSupported(isTmOilTempSupported);
                elem.setGearPosSupported(isGearPosSupported);
                elem.setFuelSupported(isFuelSupported);
                elem.setDistanceSupported(isDistanceSupported);
                elem.setThrottleVolt1Supported(isThrottleVolt1Supported);
                elem.setThrottleVolt2Supported(isThrottleVolt2Supported);
                elem.setAirflowFreq1Supported(isAirflowFreq1Supported);
                elem.setAirflowFreq2Supported(isAirflowFreq2Supported);
                elem.setSteeringAngleSupported(isSteeringAngleSupported);
                elem.setBrakeSupported(isBrakeSupported);
                elem.setAccel2Supported(isAccel2Supported);
                elem.setAccelVolt2Supported(isAccelVolt2Supported);
                elem.setMileage(isMileage);
                elem.setWiper(isWiper);
                elem.setBlinkers(isBrinkers);
                elem.setBatteryVolt(isBatteryVolt);
                elem.setOutsideAirTemp(isOutSideAirTemp);
                elem.setRightAndLeftGravity(isRightAndLeftGravity);
                elem.setBackAndForthGravity(isBackAndForthGravity);
                elem.setYawrate(isYawrate);
                elem.setEngineLoad(isEngineLoad);
                elem.setFuelPressure(isFuelPressure);
                elem.setCatalystTemp(isCatalystTemp);
                elem.setExhaustTemp(isExhaustTemp);
  
                // Rows are appended in cursor order, so the list keeps the _id desc order.
                ret.add(elem);

                // キャンセルされた場合は読み込みを中断する
                if (cancelled) {
                    // The flag is checked after the current row is added, so one row more than
                    // needed may be built; the partial list is discarded below.
                    break;
                }

            } while (cr.moveToNext());

            // キャンセルされた場合はnullを返す
            if (cancelled) {
                // A cancelled read returns null, the same result as a read that matched no rows.
                ret.clear();
                ret = null;
            }
        }

        // Reached after a normal end of the loop and after the break alike.
        cr.close();

        // キャンセルフラグをリセット
        cancelled = false;
        // Clearing the flag again means the next call starts with it false, whatever happened
        // during this one.
        return ret;
    }

    // 終了時刻が0の未完了データを削除する
    public static void deleteUnfinished(final SQLiteDatabase db) {

        // Removes only rows whose end_time equals 0, compared as a number as in loadCompleted;
        // rows with any other or a NULL end_time stay. Together with loadCompleted's filter, every
        // row with a non-NULL end_time is either listed there or removed here.
        db.delete("DriveHistory", "end_time = ?", new String[] { "0" });
    }

    // 追加カラムを既存テーブルに追加する(既に存在する場合の例外は無視)
    public static void addNewColumns(final SQLiteDatabase db) {
    	
    	// Each ALTER TABLE runs in its own try, so the error for one column, such as duplicate
    	// column name when it already exists, does not stop the later ones, and running the method
    	// again leaves the table unchanged. The 20 columns added are exactly the last 20 entries
    	// of COLUMNS, indices 39 to 58.
    	try{
            final StringBuilder sb1 = new StringBuilder();

            // ADD COLUMN appends at the end of the table and fills existing rows with NULL; reads
            // select by name through COLUMNS, so the physical position does not affect the cursor
            // indices.
            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            // Declared int rather than the integer used in createTable; SQLite gives both the same
            // integer affinity, so stored 1 and 0 read alike.
            sb1.append("is_throttle_volt1_supported" + " int");

            // If the table itself does not exist, this and every later ALTER fail and are only
            // printed, so createTable has to have run first.
            db.execSQL(sb1.toString());
    	} catch (Exception e) {
            // Printed and ignored with no check of whether the failure was the duplicate column
            // case or some other error.
            e.printStackTrace();
    	}	
    	
    	try {
            final StringBuilder sb1 = new StringBuilder();

            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            sb1.append("is_throttle_volt2_supported" + " int");

            db.execSQL(sb1.toString());
    	} catch (Exception e) {
            e.printStackTrace();
    	}	   
        
    	try {   
            final StringBuilder sb1 = new StringBuilder();

            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            sb1.append("is_airflow_freq1_supported" + " int");

            db.execSQL(sb1.toString());
        } catch (Exception e) {
            e.printStackTrace();
    	}	   
    	
    	try {
            final StringBuilder sb1 = new StringBuilder();

            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            sb1.append("is_airflow_freq2_supported" + " int");

            db.execSQL(sb1.toString());
    	} catch (Exception e) {
            e.printStackTrace();
    	}	   

    	try {
            final StringBuilder sb1 = new StringBuilder();

            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            // Columns follow the same order as their flags in COLUMNS and toContentValues, though
            // order here only decides each column's physical position.
            sb1.append("is_steering_angle_supported" + " int");

            db.execSQL(sb1.toString());
    	} catch (Exception e) {
            e.printStackTrace();
    	}	 
    	
    	try {  
            final StringBuilder sb1 = new StringBuilder();

            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            sb1.append("is_brake_supported" + " int");

            db.execSQL(sb1.toString());
    	} catch (Exception e) {
            e.printStackTrace();
    	}	
        
    	try {   
            final StringBuilder sb1 = new StringBuilder();

            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            sb1.append("is_accel2_supported" + " int");

            db.execSQL(sb1.toString());
    	} catch (Exception e) {
            e.printStackTrace();
    	}	       
        
    	try {   
            final StringBuilder sb1 = new StringBuilder();

            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            sb1.append("is_accel_volt2_supported" + " int");

            db.execSQL(sb1.toString());
    	} catch (Exception e) {
            e.printStackTrace();
    	}	
        
    	try {        
    		
    		final StringBuilder sb1 = new StringBuilder();

            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            // is_mileage and the columns after it drop the _supported suffix but hold the same 1
            // or 0 flag values.
            sb1.append("is_mileage" + " int");

            db.execSQL(sb1.toString());
    	} catch (Exception e) {
            e.printStackTrace();
    	}	
        
    	try {   
            final StringBuilder sb1 = new StringBuilder();

            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            sb1.append("is_wiper" + " int");

            db.execSQL(sb1.toString());
    	} catch (Exception e) {
            e.printStackTrace();
    	}	      
     
    	try {  
            final StringBuilder sb1 = new StringBuilder();

            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            sb1.append("is_blinkers" + " int");

            db.execSQL(sb1.toString());
    	} catch (Exception e) {
            e.printStackTrace();
    	}	    
        
    	try {   
            final StringBuilder sb1 = new StringBuilder();

            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            sb1.append("is_battery_volt" + " int");

            db.execSQL(sb1.toString());
    	} catch (Exception e) {
            e.printStackTrace();
    	}
    	
    	try {   
            final StringBuilder sb1 = new StringBuilder();

            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            sb1.append("is_outside_air_temp" + " int");

            db.execSQL(sb1.toString());
    	} catch (Exception e) {
            e.printStackTrace();
    	}	
        
    	try {   
            final StringBuilder sb1 = new StringBuilder();

            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            sb1.append("is_right_and_left_gravity" + " int");

            db.execSQL(sb1.toString());
    	} catch (Exception e) {
            e.printStackTrace();
    	}	
    	
    	try {   
            final StringBuilder sb1 = new StringBuilder();

            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            sb1.append("is_back_and_forth_gravity" + " int");

            db.execSQL(sb1.toString());
    	} catch (Exception e) {
            e.printStackTrace();
    	}	
    	
    	try {   
            final StringBuilder sb1 = new StringBuilder();

            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            sb1.append("is_yawrate" + " int");
            db.execSQL(sb1.toString());
    	} catch (Exception e) {
            e.printStackTrace();
    	}	
    	
    	try {   
            final StringBuilder sb1 = new StringBuilder();

            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            sb1.append("is_engine_load" + " int");

            db.execSQL(sb1.toString());
    	} catch (Exception e) {
            e.printStackTrace();
    	}	    
    	
    	try {   
            final StringBuilder sb1 = new StringBuilder();

            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            sb1.append("is_fuel_pressure" + " int");

            db.execSQL(sb1.toString());
    	} catch (Exception e) {
            e.printStackTrace();
    	}	    
        
    	try {   
            final StringBuilder sb1 = new StringBuilder();

            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            sb1.append("is_catalyst_temp" + " int");

            db.execSQL(sb1.toString());
    	} catch (Exception e) {
            e.printStackTrace();
    	}	
        
    	try {   
            final StringBuilder sb1 = new StringBuilder();

            sb1.append("ALTER TABLE " + "DriveHistory" + " ADD COLUMN ");
            sb1.append("is_exhaust_temp" + " int");

            // Last of the 20 steps; after it the table has every column toContentValues writes, so
            // insert and update can name them all.
            db.execSQL(sb1.toString());
    	} catch (Exception e) {
            e.printStackTrace();
    	}	
    }    
    

}
