package jp.co.weltavio.app.CarscopeAqua;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * CarscopeApplication用ServiceConnection
 */
final class AppServiceConnection implements ServiceConnection {

    /**
     * 親 {@link CarscopeApplication} オブジェクトへの参照
     */
    final CarscopeApplication application;


    /**
     * コンストラクタ
     *
     * @param application 親 {@link CarscopeApplication} オブジェクト
     */
    AppServiceConnection(final CarscopeApplication application) {
        // Keeps the owning application. Both callbacks below are empty, so the binder is not
        // stored and a disconnect is not acted on.
        this.application = application;
    }

    /*
     * (非 Javadoc)
     *
     * @see android.content.ServiceConnection#onServiceConnected(
     *         android.content.ComponentName, android.os.IBinder)
     */
    @Override
    public final void onServiceConnected(final ComponentName c, final IBinder b) {
    }

    /*
     * (非 Javadoc)
     *
     * @see android.content.ServiceConnection#onServiceDisconnected(
     *         android.content.ComponentName)
     */
    @Override
    public final void onServiceDisconnected(final ComponentName c) {
    }
}
