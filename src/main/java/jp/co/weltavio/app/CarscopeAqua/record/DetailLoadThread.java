package jp.co.weltavio.app.CarscopeAqua.record;

import java.util.List;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;
import jp.co.weltavio.app.CarscopeAqua.common.DriveRecord;

/**
 * Loads the drive record and its samples for the record detail, off the main thread, and hands
 * them to the detail on the main thread.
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
        record = CarscopeDataManager.getInstance().loadRecord(detail.recordId);
        dataList = CarscopeDataManager.getInstance().loadPages(detail.recordId);
        detail.handler.post(new Runnable() {
            @Override
            public void run() {
                detail.onLoaded(record, dataList);
            }
        });
    }
}
