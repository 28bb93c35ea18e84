/*
 * Plays back a stored drive in place of live readings. hasRecordedData loads the data once, on its
 * first call: it asks CarscopeDataManager for the completed drives and keeps the samples of the
 * first drive that has any. getRecordAt then maps an elapsed time onto those samples by their
 * past_time and wraps around at the end.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

/**
 * Recorded drive for promotion mode: the logged samples of the latest saved drive in Carscope.db,
 * played back by the time since the trip started. When no saved drive has samples,
 * hasRecordedData() is false and the data manager simulates the values instead.
 */
public final class DataHelper {
    /**
     * Samples of the recorded drive in _id order, so their past_time only rises. Read on the first
     * hasRecordedData() call.
     */
    private SensorData[] records = null;
    /**
     * Set before loading, so a drive list that yields nothing is never queried again and
     * hasRecordedData stays false for this object.
     */
    private boolean loaded = false;

    /**
     * The drives are read through CarscopeDataManager, which opens the database itself, so the
     * context is not kept.
     */
    public DataHelper(Context context) {
    }

    public boolean hasRecordedData() {
        if (!loaded) {
            loaded = true;
            loadLatestDrive();
        }
        return records != null;
    }

    /**
     * Returns the recorded sample at elapsed ms since the trip started: the last one whose
     * past_time is not later than that. Past the end of the drive the playback starts again from
     * its beginning. Called only after hasRecordedData() has answered true.
     */
    public SensorData getRecordAt(int elapsed) {
        // Example: a last past_time of 9000 gives a 9001 ms cycle, so elapsed 12000 plays position
        // 2999. A last past_time of 0 gives modulus 1, so sample 0 is returned every time.
        int position = elapsed % (records[records.length - 1].getPastTime() + 1);
        int i = 0;
        // Scans from the first sample on every call. Sample 0 is returned when the position lies
        // before sample 1's past_time.
        while (i + 1 < records.length && records[i + 1].getPastTime() <= position) {
            i++;
        }
        return records[i];
    }

    /**
     * Completed drives come newest first; the first one with logged samples is taken.
     */
    private void loadLatestDrive() {
        CarscopeDataManager manager = CarscopeDataManager.getInstance();
        List drives = manager.loadCompletedDrives();
        if (drives == null) {
            return;
        }
        Iterator iter = drives.iterator();
        while (iter.hasNext()) {
            // The lists are raw: each drive is cast to DriveRecord, and toArray types the samples
            // as SensorData.
            List samples = manager.loadPages(((DriveRecord) iter.next()).getId());
            if (samples != null && samples.size() > 0) {
                records = (SensorData[]) samples.toArray(new SensorData[samples.size()]);
                return;
            }
        }
    }
}
