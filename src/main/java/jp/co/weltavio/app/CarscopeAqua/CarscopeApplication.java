/*
 * Application subclass that stores itself in a static field at startup, initializes the
 * ConnectionManager singleton with itself as context, and binds CarscopeService for the life of
 * the process.
 */
package jp.co.weltavio.app.CarscopeAqua;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import jp.co.weltavio.app.CarscopeAqua.common.CarscopeService;
import jp.co.weltavio.app.CarscopeAqua.common.ConnectionManager;

/**
 * アプリケーションクラス
 * Keeps the one instance for code that has no Context of its own, opens the connection to the
 * adapter and binds the status service for the life of the process.
 */
public class CarscopeApplication extends Application {

    private static CarscopeApplication instance = null;

    public static CarscopeApplication getInstance() {
        // null until onCreate has run, so code that runs before the Application is created gets
        // null.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ConnectionManager.getInstance().initialize(this);
        // BIND_AUTO_CREATE creates the service on binding, so the service runs while the
        // application holds the binding.
        bindService(new Intent(this, CarscopeService.class), new AppServiceConnection(this), Context.BIND_AUTO_CREATE);
    }
}
