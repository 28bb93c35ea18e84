/*
 * One eagerly created instance whose initialize and finalize have empty bodies, so calling them in
 * any order or repeatedly has no effect.
 */
package jp.co.weltavio.app.CarscopeAqua.module;

/**
 * Process-wide module manager that AppInitializer starts after the connection and stops before
 * it. The app has no module of its own to start or stop.
 */
public final class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public final void initialize() {
    }

    @Override
    public final void finalize() {
    }
}
