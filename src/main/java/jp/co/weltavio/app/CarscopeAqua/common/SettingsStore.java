/*
 * Creates its single instance when the class loads. initialize must run before troubleIcon is
 * read, and after finalize the field stays null until initialize runs again.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

/**
 * Process-wide store that AppInitializer starts first and stops last. It holds the shared
 * trouble-code icon, built on initialize() and dropped on finalize().
 */
public final class SettingsStore {
    private static final SettingsStore INSTANCE = new SettingsStore();
    TroubleIconCache troubleIcon = null;

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    public final void initialize() {
        troubleIcon = new TroubleIconCache(this);
    }

    @Override
    public final void finalize() {
        troubleIcon = null;
    }
}
