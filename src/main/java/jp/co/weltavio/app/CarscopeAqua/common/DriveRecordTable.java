/*
 * Stores per-sample sensor readings for drives in the SQLite table DriveRecord, one row per
 * SensorData. Each row is tied to a drive by history_id. The static methods create, migrate, fill
 * and prune the table. The instance method loadRecords reads one drive's rows back page by page.
 * It can be stopped from another thread through cancel(), and the two share the volatile
 * stopRequested flag. deleteOrphans relies on a DriveHistory table whose _id values are the
 * history_id values.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class DriveRecordTable {

    /**
     * There are 49 names. Their order sets the cursor index each value is read from in loadRecords
     * (history_id at 0, exhaust_temp at 48). That index order must match the SensorData
     * constructor's parameter order, so adding a column means changing all three places together.
     */
    static final String[] columns = new String[]{
        "history_id", "speed", "rev", "water", "ign",
        "correct1", "correct2", "learn1", "learn2", "air",
        "in_temp", "throttle1", "throttle2", "in_mani", "o2_volt1",
        "o2_volt2", "airflow1", "airflow2", "injector", "accel",
        "accel_volt", "eg_oil_temp", "tm_oil_temp", "gear_pos", "distance",
        "fuel", "past_time", "latitude", "longitude", "throttle_volt1",
        "throttle_volt2", "airflowfreq1", "airflowfreq2", "steering_angle", "brake",
        "accel2", "accel_volt2", "mileage", "wiper", "blinkers",
        "battery_volt", "outside_air_temp", "right_and_left_gravity", "back_and_forth_gravity", "yawrate",
        "engine_load", "fuel_pressure", "catalyst_temp", "exhaust_temp",
    };

    /**
     * Written by cancel() and read inside the load loops of loadRecords. It is volatile so that a
     * cancel from another thread is seen between rows.
     */
    private volatile boolean stopRequested = false;

    /**
     * "if not exists" lets this run on every open. Besides the autoincrement _id, every column is
     * an integer, including latitude and longitude, so they are stored as whole numbers.
     */
    public static void createTable(SQLiteDatabase database) {
        String sql = "create table if not exists ";
        sql += "DriveRecord (";
        sql += "_id integer primary key autoincrement not null, ";
        sql += "history_id integer, ";
        sql += "speed integer, ";
        sql += "rev integer, ";
        sql += "water integer, ";
        sql += "ign integer, ";
        sql += "correct1 integer, ";
        sql += "correct2 integer, ";
        sql += "learn1 integer, ";
        sql += "learn2 integer, ";
        sql += "air integer, ";
        sql += "in_temp integer, ";
        sql += "throttle1 integer, ";
        sql += "throttle2 integer, ";
        sql += "in_mani integer, ";
        sql += "o2_volt1 integer, ";
        sql += "o2_volt2 integer, ";
        sql += "airflow1 integer, ";
        sql += "airflow2 integer, ";
        sql += "injector integer, ";
        sql += "accel integer, ";
        sql += "accel_volt integer, ";
        sql += "eg_oil_temp integer, ";
        sql += "tm_oil_temp integer, ";
        sql += "gear_pos integer, ";
        sql += "distance integer, ";
        sql += "fuel integer, ";
        sql += "past_time integer, ";
        sql += "latitude integer, ";
        sql += "longitude integer, ";
        sql += "throttle_volt1 integer, ";
        sql += "throttle_volt2 integer, ";
        sql += "airflowfreq1 integer, ";
        sql += "airflowfreq2 integer, ";
        sql += "steering_angle integer, ";
        sql += "brake integer, ";
        sql += "accel2 integer, ";
        sql += "accel_volt2 integer, ";
        sql += "mileage integer, ";
        sql += "wiper integer, ";
        sql += "blinkers integer, ";
        sql += "battery_volt integer, ";
        sql += "outside_air_temp integer, ";
        sql += "right_and_left_gravity integer, ";
        sql += "back_and_forth_gravity integer, ";
        sql += "yawrate integer, ";
        sql += "engine_load integer, ";
        sql += "fuel_pressure integer, ";
        sql += "catalyst_temp integer, ";
        sql += "exhaust_temp integer";
        sql += ")";

        database.execSQL(sql);
    }

    /**
     * The keys must match the column names created above. If a column is missing from an older
     * table, the insert fails, so addMissingColumns has to run first on old databases.
     */
    public static void insertRecord(SQLiteDatabase database, SensorData sensorData) {
        ContentValues values = new ContentValues();
        values.put("history_id", sensorData.getHistoryId());
        values.put("speed", sensorData.getSpeed());
        values.put("rev", sensorData.getRev());
        values.put("water", sensorData.getWater());
        values.put("ign", sensorData.getIgn());
        values.put("correct1", sensorData.getCorrect1());
        values.put("correct2", sensorData.getCorrect2());
        values.put("learn1", sensorData.getLearn1());
        values.put("learn2", sensorData.getLearn2());
        values.put("air", sensorData.getAir());
        values.put("in_temp", sensorData.getInTemp());
        values.put("throttle1", sensorData.getThrottle1());
        values.put("throttle2", sensorData.getThrottle2());
        values.put("in_mani", sensorData.getInMani());
        values.put("o2_volt1", sensorData.getO2Volt1());
        values.put("o2_volt2", sensorData.getO2Volt2());
        values.put("airflow1", sensorData.getAirflow1());
        values.put("airflow2", sensorData.getAirflow2());
        values.put("injector", sensorData.getInjector());
        values.put("accel", sensorData.getAccel());
        values.put("accel_volt", sensorData.getAccelVolt());
        values.put("eg_oil_temp", sensorData.getEgOilTemp());
        values.put("tm_oil_temp", sensorData.getTmOilTemp());
        values.put("gear_pos", sensorData.getGearPos());
        values.put("distance", sensorData.getDistance());
        values.put("fuel", sensorData.getFuel());
        values.put("past_time", sensorData.getPastTime());
        values.put("latitude", sensorData.getLatitude());
        values.put("longitude", sensorData.getLongitude());
        values.put("throttle_volt1", sensorData.getThrottleVolt1());
        values.put("throttle_volt2", sensorData.getThrottleVolt2());
        values.put("airflowfreq1", sensorData.getAirflowFreq1());
        values.put("airflowfreq2", sensorData.getAirflowFreq2());
        values.put("steering_angle", sensorData.getSteeringAngle());
        values.put("brake", sensorData.getBrake());
        values.put("accel2", sensorData.getAccel2());
        values.put("accel_volt2", sensorData.getAccelVolt2());
        values.put("mileage", sensorData.getMileage());
        values.put("wiper", sensorData.getWiper());
        values.put("blinkers", sensorData.getBlinkers());
        values.put("battery_volt", sensorData.getBatteryVolt());
        values.put("outside_air_temp", sensorData.getOutsideAirTemp());
        values.put("right_and_left_gravity", sensorData.getRightAndLeftGravity());
        values.put("back_and_forth_gravity", sensorData.getBackAndForthGravity());
        values.put("yawrate", sensorData.getYawRate());
        values.put("engine_load", sensorData.getEngineLoad());
        values.put("fuel_pressure", sensorData.getFuelPressure());
        values.put("catalyst_temp", sensorData.getCatalystTemp());
        values.put("exhaust_temp", sensorData.getExhaustTemp());
        // An insert error is printed and swallowed, so the sample is lost without the caller being
        // told.
        try {
            database.insert("DriveRecord", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no "if exists", so dropping a table that is not there throws; that error is caught
     * and printed here.
     */
    public static void dropTable(SQLiteDatabase database) {
        try {
            database.execSQL("drop table DriveRecord;");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row of the drive historyId. It is a no-op when no row has that id.
     */
    public static void deleteByHistoryId(SQLiteDatabase database, int historyId) {
        database.delete("DriveRecord", "history_id = ?", new String[]{Integer.toString(historyId)});
    }

    /**
     * Deletes every row whose history_id matches no DriveHistory _id, for example rows left behind
     * after their drive entry was removed. If DriveHistory does not exist, the delete throws, and
     * this method does not catch it.
     */
    public static void deleteOrphans(SQLiteDatabase database) {
        database.delete("DriveRecord", "NOT EXISTS(SELECT * FROM DriveHistory WHERE DriveRecord.history_id = DriveHistory._id)", null);
    }

    /**
     * Adds the 20 columns from throttle_volt1 to exhaust_temp, which come after longitude in the
     * columns list, to a table that lacks them. Each ALTER has its own try block because SQLite
     * rejects adding a column that already exists. That failure then skips only that column, so
     * the method can run on any table. The type "int" gets the same integer affinity as "integer"
     * in createTable.
     */
    public static void addMissingColumns(SQLiteDatabase database) {
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("throttle_volt1 int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("throttle_volt2 int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("airflowfreq1 int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("airflowfreq2 int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("steering_angle int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("brake int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("accel2 int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("accel_volt2 int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("mileage int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("wiper int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("blinkers int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("battery_volt int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("outside_air_temp int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("right_and_left_gravity int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("back_and_forth_gravity int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("yawrate int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("engine_load int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("fuel_pressure int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("catalyst_temp int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(new StringBuilder(String.valueOf("ALTER TABLE DriveRecord ADD COLUMN ")).append("exhaust_temp int").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the drive's rows in _id order. The list is empty when there are none, and
     * null when cancel() was called during the load. A cancel made before this call is cleared
     * here and has no effect.
     */
    public final List loadRecords(SQLiteDatabase database, int historyId) {
        // A cancel() made before this call is cleared here, so only a cancel made during the load
        // has an effect.
        stopRequested = false;
        String selection = "history_id = ?";
        String[] params = new String[]{Integer.toString(historyId)};
        List list = new ArrayList();
        int offset = 0;
        // Rows are read in pages of 10000 until an empty page or a cancel request.
        for (boolean finished = false; !finished && !stopRequested; offset += 10000) {
            // The limit string "offset,10000" uses SQLite's "skip, count" form. Ordering by _id
            // keeps the pages in insertion order and stops them from overlapping between queries.
            Cursor cursor = database.query("DriveRecord", columns, selection, params, null, null, "_id", new StringBuilder(String.valueOf(offset)).append(",10000").toString());
            boolean pageDone = false;
            // An empty page closes its cursor here, since the row loop below is skipped.
            if (!cursor.moveToFirst()) {
                finished = true;
                pageDone = true;
                cursor.close();
            }
            while (!pageDone) {
                // Each getInt index is the position of the same name in columns, so index 0 is
                // history_id and index 48 is exhaust_temp.
                int history_Id = cursor.getInt(0);
                int speed = cursor.getInt(1);
                int rev = cursor.getInt(2);
                int water = cursor.getInt(3);
                int ign = cursor.getInt(4);
                int correct1 = cursor.getInt(5);
                int correct2 = cursor.getInt(6);
                int learn1 = cursor.getInt(7);
                int learn2 = cursor.getInt(8);
                int air = cursor.getInt(9);
                int inTemp = cursor.getInt(10);
                int throttle1 = cursor.getInt(11);
                int throttle2 = cursor.getInt(12);
                int inMani = cursor.getInt(13);
                int o2Volt1 = cursor.getInt(14);
                int o2Volt2 = cursor.getInt(15);
                int airflow1 = cursor.getInt(16);
                int airflow2 = cursor.getInt(17);
                int injector = cursor.getInt(18);
                int accel = cursor.getInt(19);
                int accelV = cursor.getInt(20);
                int egOilTemp = cursor.getInt(21);
                int tmOilTemp = cursor.getInt(22);
                int gearPos = cursor.getInt(23);
                int distance = cursor.getInt(24);
                int fuel = cursor.getInt(25);
                int pastTime = cursor.getInt(26);
                int latitude = cursor.getInt(27);
                int longitude = cursor.getInt(28);
                int throttleVolt1 = cursor.getInt(29);
                int throttleVolt2 = cursor.getInt(30);
                int airflowfreq1 = cursor.getInt(31);
                int airflowfreq2 = cursor.getInt(32);
                int steeringangle = cursor.getInt(33);
                int brake = cursor.getInt(34);
                int accel2 = cursor.getInt(35);
                int accel_volt2 = cursor.getInt(36);
                int mileage = cursor.getInt(37);
                int wiper = cursor.getInt(38);
                int blinkers = cursor.getInt(39);
                int battery = cursor.getInt(40);
                int outsideAirTemp = cursor.getInt(41);
                int rightAndLeftGravity = cursor.getInt(42);
                int backAndForthGravity = cursor.getInt(43);
                int yawrate = cursor.getInt(44);
                int engineLoad = cursor.getInt(45);
                int fuelPressure = cursor.getInt(46);
                int catalystTemp = cursor.getInt(47);
                int exhaustTemp = cursor.getInt(48);
                SensorData sensorData = new SensorData(history_Id, speed, rev, water, ign, correct1, correct2, learn1, learn2, air,
                        inTemp, throttle1, throttle2, inMani, o2Volt1, o2Volt2, airflow1, airflow2, injector, accel, accelV, egOilTemp,
                        tmOilTemp, gearPos, distance, fuel, pastTime, latitude, longitude, throttleVolt1,
                        throttleVolt2, airflowfreq1, airflowfreq2, steeringangle, brake, accel2, accel_volt2,
                        mileage, wiper, blinkers, battery, outsideAirTemp, rightAndLeftGravity,
                        backAndForthGravity, yawrate, engineLoad, fuelPressure, catalystTemp, exhaustTemp);
                list.add(sensorData);
                // The cancel flag is checked after every row, so a cancel stops the load within
                // one row instead of waiting for the 10000-row page to finish. The cursor is
                // closed on both exits.
                if (!cursor.moveToNext() || stopRequested) {
                    pageDone = true;
                    cursor.close();
                }
            }
        }
        // The rows read before a cancel are dropped, so callers get either every row or null,
        // never a partial list.
        if (stopRequested) {
            list.clear();
            list = null;
        }
        // The flag is reset before returning so that the next load starts uncancelled.
        stopRequested = false;
        return list;
    }

    /**
     * Only sets the flag. It affects a loadRecords call in progress on another thread and is
     * ignored by any later call.
     */
    public final void cancel() {
        stopRequested = true;
    }
}
