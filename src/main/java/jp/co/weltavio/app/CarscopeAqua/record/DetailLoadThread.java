/*
 * One run method serves both threads. Started from the main thread, the new thread has no main
 * looper, so it loads the record and samples and passes itself to runOnUiThread. That second run
 * sees the main looper and only calls onLoaded with the fields the first run set.
 */
package jp.co.weltavio.app.CarscopeAqua.record;

import android.os.Looper;

import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.DriveRecord;

/**
 * Loads the drive record and its samples for the record detail, off the main thread, then hands
 * itself to the main thread, where it gives them to the detail.
 */
final class DetailLoadThread extends Thread {
    final CarscopeRecordDetail detail;
    DriveRecord record = null;
    List dataList = null;

    DetailLoadThread(CarscopeRecordDetail detail) {
        super();
        this.detail = detail;
    }

    @Override
    public final void run() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            detail.onLoaded(record, dataList);
            return;
        }
        record = CarscopeDataManager.getInstance().loadRecord(detail.recordId);
        dataList = CarscopeDataManager.getInstance().loadPages(detail.recordId);
        detail.runOnUiThread(this);
    }
}
