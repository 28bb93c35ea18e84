/*
 * Writes a finished drive straight into the app's SQLite database under external storage, in one
 * transaction. DriveHistoryDao.insert stores the DriveRecord and gives it its id. A FishState
 * summary and one sample per second are then stored under that same id.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.FishHistoryTable;
import jp.co.weltavio.app.CarscopeAqua.Aquarium.common.FishState;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.DriveHistoryDao;
import jp.co.weltavio.app.CarscopeAqua.common.DriveRecord;
import jp.co.weltavio.app.CarscopeAqua.common.DriveRecordTable;
import jp.co.weltavio.app.CarscopeAqua.common.SensorData;

/**
 * Stored drives for the tests, written with the app's own tables as the end of a trip writes them: the
 * drive (speed, engine speed and distance carried), its summary under the same id, and a sample a second
 * at 60 km/h, engine speed 2000 + s, moving east from 35.681236, 139.767125 by 0.0001 degree a second.
 */
public final class Drives {
    private Drives() {
    }

    /** Stores a drive of that integration number, start, length, distance (m) and economy; gives its id. */
    public static int store(int layer, long start, int seconds, int meters, float economy) {
        // The data manager's completed drives are loaded first, so it has set up its database
        // before this code opens the same file directly.
        CarscopeDataManager.getInstance().loadCompletedDrives();
        // The path must match where the app keeps its database. The tests point external storage
        // at their temporary folder.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
                new File(Environment.getExternalStorageDirectory(), "Carscope/Carscope.db"), null);
        // If any insert throws, the transaction ends without setTransactionSuccessful and every
        // row is rolled back. The finally block always closes the database.
        db.beginTransaction();
        try {
            DriveRecord trip = new DriveRecord();
            trip.setStartTime(start);
            trip.setEndTime(start + seconds * 1000L);
            trip.setIntegrationNumber(layer);
            trip.setChannel1Supported(true);
            trip.setChannel2Supported(true);
            trip.setDerivedChannelSupported(true);
            // insert sets the trip's id, which every later row uses, so it must run before getId.
            DriveHistoryDao.insert(db, trip);
            FishState fish = new FishState();
            fish.setHistoryId(trip.getId());
            fish.setGroupId(layer);
            fish.setStartTime(start);
            fish.setEndTime(trip.getEndTime());
            fish.setDistance(meters);
            fish.setFuelEconomy(economy);
            FishHistoryTable.insert(db, fish);
            // s runs from 0 to seconds inclusive, so a 20 s drive gets 21 samples.
            for (int s = 0; s <= seconds; s++) {
                SensorData sd = new SensorData();
                sd.setHistoryId(trip.getId());
                sd.setChannel(1, 60);
                sd.setChannel(2, 2000 + s);
                // Integer arithmetic, for example 400 × 10 / 20 = 200 m at 10 s. seconds must be
                // above 0.
                sd.setDistance(meters * s / seconds);
                sd.setElapsedTime(s * 1000);
                // Positions are in micro-degrees: 35681236 is 35.681236, and +100 a second is
                // 0.0001 degree.
                sd.setLatitude(35681236);
                sd.setLongitude(139767125 + s * 100);
                DriveRecordTable.insertRecord(db, sd);
            }
            db.setTransactionSuccessful();
            return trip.getId();
        } finally {
            db.endTransaction();
            db.close();
        }
    }
}
