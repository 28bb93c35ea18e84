/*
 * Maps TripSummary objects to rows through Android's SQLiteDatabase. createTable runs first;
 * insert, update, delete and loadAll then each make one call on the database passed in. The caller
 * supplies and owns that database, and nothing here opens, closes or keeps it. insert writes the
 * generated key back into the summary, so later update and delete calls on that same object target
 * the new row.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The TripSummary table in Carscope.db, one row per TripSummary, keyed by its own _id.
 */
public final class TripSummaryTable {

    /**
     * Order must match the getXxx indexes in loadAll.
     */
    static final String[] columns = new String[]{
        "_id", "start_time", "end_time", "distance", "average_speed", "average_fuel",
    };

    public final void createTable(SQLiteDatabase database) {
        // "if not exists" makes repeated calls harmless, so this can run on every open.
        database.execSQL("create table if not exists TripSummary ("
                + "_id integer primary key autoincrement not null, "
                + "start_time integer, "
                + "end_time integer, "
                + "distance integer, "
                + "average_speed integer, "
                + "average_fuel integer)");
    }

    /**
     * _id is left out, so an insert lets SQLite assign it and an update never rewrites the key.
     */
    private static ContentValues toContentValues(TripSummary summary) {
        ContentValues values = new ContentValues();
        values.put("start_time", summary.getStartTime());
        values.put("end_time", summary.getEndTime());
        values.put("distance", summary.getDistance());
        values.put("average_speed", summary.getAverageSpeed());
        values.put("average_fuel", summary.getAverageFuel());
        return values;
    }

    /**
     * On success the new row's _id is set on the summary.
     */
    public final void insert(SQLiteDatabase database, TripSummary summary) {
        // SQLiteDatabase.insert returns -1 on failure; the summary then keeps its old id. On
        // success, the long row id is cast to int to fit TripSummary's id.
        long rowId = database.insert("TripSummary", null, toContentValues(summary));
        if (rowId != -1) {
            summary.setId((int) rowId);
        }
    }

    public final void update(SQLiteDatabase database, TripSummary summary) {
        // Matches on the summary's current id; if no row has that id, nothing changes and no error
        // is raised.
        database.update("TripSummary", toContentValues(summary), "_id = ?", new String[]{Integer.toString(summary.getId())});
    }

    public final void delete(SQLiteDatabase database, TripSummary summary) {
        // Removes the row with this id; the TripSummary object itself still holds the id
        // afterwards.
        database.delete("TripSummary", "_id = ?", new String[]{Integer.toString(summary.getId())});
    }

    /**
     * Every row in _id order; the list is empty when there are none.
     */
    public final List loadAll(SQLiteDatabase database) {
        List list = new ArrayList();
        // Ordering by _id returns rows in insertion order, because AUTOINCREMENT keys only grow.
        Cursor cursor = database.query("TripSummary", columns, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                list.add(new TripSummary(cursor.getInt(0), cursor.getLong(1), cursor.getLong(2),
                        cursor.getInt(3), cursor.getInt(4), cursor.getInt(5)));
            }
        } finally {
            // Closed in finally, so the cursor is released even if building a TripSummary from a
            // row throws.
            cursor.close();
        }
        return list;
    }

    /**
     * Like the other tables' drop, a missing table is printed and swallowed; the next
     * openDatabase creates it again.
     */
    public final void dropTable(SQLiteDatabase database) {
        try {
            database.execSQL("drop table TripSummary;");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
