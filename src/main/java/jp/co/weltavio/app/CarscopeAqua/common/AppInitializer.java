/*
 * Brings the app's singleton services up in a fixed order and takes them down in the reverse
 * order. The initialized flag makes repeated init() calls do nothing until finalize() has run, and
 * makes finalize() do nothing unless init() completed.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;
import jp.co.weltavio.app.CarscopeAqua.module.ModuleManager;
import jp.co.weltavio.app.CarscopeAqua.setting.TripUploader;

public final class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();
    private boolean initialized = false;

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Settings and the uploader start before the data manager and the connection, so the
     * connecting thread can read settings. The bug reporter starts last.
     */
    public final void init() {
        if (!initialized) {
            SettingsStore.getInstance().initialize();
            TripUploader.getInstance().initialize();
            CarscopeDataManager.getInstance().start(CarscopeApplication.getInstance());
            ConnectionManager.getInstance().connect();
            ModuleManager.getInstance().initialize();
            BugReporter.getInstance().initVersionAndClearBugFile();
            initialized = true;
        }
    }

    /**
     * Components are released in the reverse of the init() order, so the connection is dropped
     * before the data manager and settings it depends on.
     */
    @Override
    public final void finalize() {
        if (initialized) {
            BugReporter.getInstance().finalize();
            ModuleManager.getInstance().finalize();
            ConnectionManager.getInstance().disconnect();
            CarscopeDataManager.getInstance().finalize();
            TripUploader.getInstance().finalize();
            SettingsStore.getInstance().finalize();
            initialized = false;
        }
    }
}
