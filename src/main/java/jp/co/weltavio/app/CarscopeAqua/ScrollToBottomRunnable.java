/*
 * Scrolls the log activity's scroll view all the way to the bottom. Because it changes a view, it
 * must run on the UI thread.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.view.View;

final class ScrollToBottomRunnable implements Runnable {
    final CarscopeLogViewActivity activity;
    
    ScrollToBottomRunnable(CarscopeLogViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        this.activity.logScrollView.fullScroll(View.FOCUS_DOWN);
    }
}
