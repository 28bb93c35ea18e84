package jp.co.weltavio.app.CarscopeAqua.module;

/**
 * Process-wide module manager that AppInitializer starts after the connection and stops before
 * it. It marks whether the app's modules are started.
 */
public final class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();
    private boolean initialized = false;

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public final void initialize() {
        initialized = true;
    }

    @Override
    public final void finalize() {
        initialized = false;
    }
}
