/*
 * Re-enables Button3 on the connect dialog. Because it changes a view, it must run on the UI
 * thread.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.widget.Button;

final class EnableButtonRunnable implements Runnable {
    final CarscopeConnectDialog dialog;
    
    EnableButtonRunnable(CarscopeConnectDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        ((Button) this.dialog.findViewById(R.id.Button3)).setEnabled(true);
    }
}
