/*
 * Grades driving statistics from DriveMeter into title levels for six categories and persists them
 * in a private SharedPreferences file. judgeTitleUnlock adds the stored and current counts from
 * DriveMeter, picks a level per category, and compares it with the saved level. When a level rises
 * it sets a per-level "new" flag for each level gained, saves the level and raises an in-memory
 * pending flag. Callers consume each pending flag once through the matching take method.
 * initialize must run first, because every level and flag accessor reads prefs.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

import android.content.Context;
import android.content.SharedPreferences;
import jp.co.weltavio.app.CarscopeAqua.common.CarscopeDataManager;

public final class TitleUnlockManager {

    /**
     * Eagerly created singleton; initialize still has to be called on it before use.
     */
    private static TitleUnlockManager instance = new TitleUnlockManager();
    private static final int[] durationThresholds = {500, 1000, 1500, 2000, 2500, 3000, 3500};
    /**
     * Each of the three ratio tables is ascending, and its index is the level; judgeTitleUnlock
     * grades the accel-off ratio against this table and the idring ratio against
     * ecoRatioThresholds.
     */
    private static final float[] idlingRatioThresholds = {0.4f, 0.45f, 0.5f};
    private static final float[] offRatioThresholds = {0.1f, 0.15f, 0.2f};
    private static final float[] ecoRatioThresholds = {0.8f, 0.85f, 0.9f};
    /**
     * Base keys for per-level "new" flags; the level index is appended, e.g. level 3 of the first
     * category is stored under this key followed by "3".
     */
    private static final String KEY_TITLE_UPDATE_USER_NAME = "PrefKeyFishNewTitleUserName";
    private static final String KEY_TITLE_UPDATE_FUNWARI_START_NAME = "PrefKeyFishNewTitleFunwariStartName";
    private static final String KEY_TITLE_UPDATE_FUNWARI_DRIVE_NAME = "PrefKeyFishNewTitleFunwariDriveName";
    private static final String KEY_TITLE_UPDATE_ACCEL_OFF_NAME = "PrefKeyFishNewTitleAccelOffName";
    private static final String KEY_TITLE_UPDATE_IDRING_NAME = "PrefKeyFishNewTitleIdringName";
    private static final String KEY_TITLE_UPDATE_ECODRIVE_NAME = "PrefKeyFishNewTitleEcoDriveName";
    /**
     * Keys for the highest saved level per category; a missing key reads back as -1, meaning no
     * title yet.
     */
    private static final String KEY_TITLE_USER_NAME = "PrefKeyFishTitleUserName";
    private static final String KEY_TITLE_FUNWARI_START_NAME = "PrefKeyFishTitleFunwariStartName";
    private static final String KEY_TITLE_FUNWARI_DRIVE_NAME = "PrefKeyFishTitleFunwariDriveName";
    private static final String KEY_TITLE_ACCEL_OFF_NAME = "PrefKeyFishTitleAccelOffName";
    private static final String KEY_TITLE_IDRING_NAME = "PrefKeyFishTitleIdringName";
    private static final String KEY_TITLE_ECODRIVE_NAME = "PrefKeyFishTitleEcoDriveName";
    private static final String PREF_NAME = "PrefFishTitleName";
    /**
     * Index i is distance level i, so reaching 25000 gives level 2 and anything below 5000 gives
     * no level.
     */
    private static int[] distanceThresholds = {5000, 10000, 25000, 50000, 100000, 500000, 1000000};
    private static float[] startRatioThresholds = {0.7f, 0.75f, 0.8f};
    private static float[] driveRatioThresholds = {0.7f, 0.75f, 0.8f};
    private SharedPreferences prefs;
    /**
     * Set by judgeTitleUnlock when a category's saved level rises; these live only in memory and
     * start false on each new instance.
     */
    private boolean userNamePending = false;
    private boolean funwariStartPending = false;
    private boolean funwariDrivePending = false;
    private boolean accelOffPending = false;
    private boolean idringPending = false;
    private boolean ecoDrivePending = false;
    /**
     * Slots 0-2 hold the funwari start levels, 3-5 the funwari drive levels and 6-9 the eco-drive
     * levels 0-3; accel-off and idring levels are never written here.
     */
    private boolean[] unlockedFlags = new boolean[7 + 3];
    /**
     * Refreshed from CarscopeDataManager on every judgeTitleUnlock call and read only there.
     */
    private boolean fullVersion = false;

    public static TitleUnlockManager getInstance() {
        return instance;
    }

    /**
     * Clears only the in-memory unlocked slots; saved levels and "new" flags in prefs are kept.
     */
    public final void initialize(Context context) {
        int i;
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        for (i = 0; i < unlockedFlags.length; i++) {
            unlockedFlags[i] = false;
        }
    }

    public final void judgeTitleUnlock() {
        int i;
        int ts;

        DriveMeter driveMeter = DriveMeter.getInstance();
        // The distance combines the stored total with the current score, so a level can be reached
        // during a drive.
        int calcDistance = driveMeter.getStoredDistance() + driveMeter.getScore();

        int distanceTitle = -1;
        // Scans from the highest threshold down and stops at the first one met, e.g. 30000 stops
        // at 25000 and gives level 2.
        for (i = distanceThresholds.length; i > 0; --i) {
            if (calcDistance >= distanceThresholds[i - 1]) {
                distanceTitle = i - 1;
                break;
            }
        }

        if (distanceTitle > getUserName()) {
            ts = distanceTitle;
            // getUserName still returns the old level here because the save comes after the loop.
            // A rise from 1 to 4 flags levels 4, 3 and 2 only.
            while (ts > getUserName()) {
                setUserNameFlag(ts, true);
                ts--;
            }

            // The level is saved only when it rises, so a lower distance later never lowers a
            // saved title.
            saveUserName(distanceTitle);
            userNamePending = true;
        }

        int funwariStartTitle = -1;
        // With a zero denominator the float division gives NaN when the numerator is also zero,
        // which meets no threshold, or Infinity when it is positive, which meets every threshold.
        float funwariRatio = (float) (driveMeter.getStoredFunwariStart() + driveMeter.getStartCount())
                / (float) (driveMeter.getStoredMeasureFunwariStart() + driveMeter.getTotalEvents());

        for (i = startRatioThresholds.length; i > 0; --i) {
            // Level n also needs distance level 2n or more. At a ratio of 0.82 with distance level
            // 3, level 2 fails because it needs 4, so level 1 is chosen.
            if ((funwariRatio >= startRatioThresholds[i - 1])
                    && (distanceTitle >= ((i - 1) * 2))) {
                funwariStartTitle = i - 1;
                ts = funwariStartTitle;
                while (ts >= 0) {    // 2→1→0とフラグON
                    unlockedFlags[ts] = true;
                    ts--;
                }
                break;
            }
        }

        // Same rise-only save as the distance level. The unlocked slots above, however, follow
        // this call's computed level even when it is below the saved one.
        if (funwariStartTitle > getFunwariStart()) {
            ts = funwariStartTitle;
            while (ts > getFunwariStart()) {
                setFunwariStartFlag(ts, true);
                ts--;
            }

            saveFunwariStartName(funwariStartTitle);
            funwariStartPending = true;
        }

        int funwariDriveTitle = -1;
        // Same level and distance rules as the start ratio, with results written to unlocked slots
        // 3-5.
        funwariRatio = (float) (driveMeter.getStoredFunwariDrive() + driveMeter.getSteadyCount())
                / (float) (driveMeter.getStoredMeasureFunwariDrive() + driveMeter.getTotalNormal());

        for (i = driveRatioThresholds.length; i > 0; --i) {
            if ((funwariRatio >= driveRatioThresholds[i - 1])
                    && (distanceTitle >= ((i - 1) * 2))) {
                funwariDriveTitle = i - 1;
                ts = funwariDriveTitle;
                while (ts >= 0) {
                    unlockedFlags[ts + 3] = true;
                    ts--;
                }
                break;
            }
        }

        if (funwariDriveTitle > getFunwariDrive()) {
            ts = funwariDriveTitle;
            while (ts > getFunwariDrive()) {
                setFunwariDriveFlag(ts, true);
                ts--;
            }

            saveFunwariDriveName(funwariDriveTitle);
            funwariDrivePending = true;
        }

        int accelOffTitle = -1;
        // Accel-off time is divided by total time, and the result is graded without touching
        // unlockedFlags.
        float offRatio = (float) (driveMeter.getStoredAccelOffTime() + driveMeter.getAccelOffTime())
                / (float) (driveMeter.getStoredMeasureAccelOffTime() + driveMeter.getTotalTime());

        for (i = idlingRatioThresholds.length; i > 0; --i) {
            if ((offRatio >= idlingRatioThresholds[i - 1])
                    && (distanceTitle >= ((i - 1) * 2))) {
                accelOffTitle = i - 1;
                break;
            }
        }

        // If no threshold matched, accelOffTitle stays -1, so it never exceeds a saved level and
        // nothing is written.
        if (accelOffTitle > getAccelOff()) {
            ts = accelOffTitle;
            while (ts > getAccelOff()) {
                setAccelOffFlag(ts, true);
                ts--;
            }

            saveAccelOffName(accelOffTitle);
            accelOffPending = true;
        }

        int idringTitle = -1;
        // This ratio is graded against ecoRatioThresholds, so its levels start at 0.8.
        float idlingRatio = (float) (driveMeter.getStoredIdlingTime() + driveMeter.getNonIdleAccelTime())
                / (float) (driveMeter.getStoredMeasureNonIdlingTime() + driveMeter.getNonIdleTime());

        for (i = ecoRatioThresholds.length; i > 0; --i) {
            if ((idlingRatio >= ecoRatioThresholds[i - 1])
                    && (distanceTitle >= ((i - 1) * 2))) {
                idringTitle = i - 1;
                break;
            }
        }

        if (idringTitle > getIdring()) {
            ts = idringTitle;
            while (ts > getIdring()) {
                setIdringFlag(ts, true);
                ts--;
            }

            saveIdringName(idringTitle);
            idringPending = true;
        }

        // These reads return the saved levels, which already include any rises made earlier in
        // this call.
        int funwariStartT = getFunwariStart();
        int funwariDriveT = getFunwariDrive();
        int accelOffT = getAccelOff();

        CarscopeDataManager cdm = CarscopeDataManager.getInstance();
        fullVersion = cdm.isFlagR();
        // When isFlagR() returns false, the accel-off level is taken as 2, so it can never hold
        // the eco-drive level below any tier.
        if (!fullVersion) {
            accelOffT = 2;
        }

        int idringT = getIdring();
        int ecodTitle = 0;
        // The eco-drive level is the lowest tier that all four categories satisfy. With saved
        // levels 2, 2, 1 and 2, the result is tier 1, and level 3 also needs this call's distance
        // level to be 6.
        if ((funwariStartT >= 2) && (funwariDriveT >= 2) && (accelOffT >= 2) && (idringT >= 2)) {
            ecodTitle = 2;
            if (distanceTitle == 6) {
                ecodTitle = 3;
            }
        } else if ((funwariStartT > 0) && (funwariDriveT > 0)
                && (accelOffT > 0) && (idringT > 0)) {
            ecodTitle = 1;
        } else if ((funwariStartT >= 0) && (funwariDriveT >= 0)
                && (accelOffT >= 0) && (idringT >= 0)) {
            ecodTitle = 0;
        } else {
            ecodTitle = -1;
        }

        // Level 3 fills slots 9 down to 6, and level -1 fills none.
        ts = ecodTitle;
        while (ts >= 0) {
            unlockedFlags[ts + 6] = true;
            ts--;
        }

        // Same rise-only save and flagging as the other categories.
        if (ecodTitle > getEcoDrive()) {
            ts = ecodTitle;
            while (ts > getEcoDrive()) {
                setEcoDriveFlag(ts, true);
                ts--;
            }

            saveEcoDriveName(ecodTitle);
            ecoDrivePending = true;
        }
    }

    /**
     * Every save method writes synchronously with commit and ignores its result.
     */
    private void saveUserName(int textLevel) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(KEY_TITLE_USER_NAME, textLevel);
        edit.commit();
    }

    private void saveFunwariStartName(int durationTitle) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(KEY_TITLE_FUNWARI_START_NAME, durationTitle);
        edit.commit();
    }

    private void saveFunwariDriveName(int durationTitle) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(KEY_TITLE_FUNWARI_DRIVE_NAME, durationTitle);
        edit.commit();
    }

    private void saveAccelOffName(int durationTitle) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(KEY_TITLE_ACCEL_OFF_NAME, durationTitle);
        edit.commit();
    }

    private void saveIdringName(int durationTitle) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(KEY_TITLE_IDRING_NAME, durationTitle);
        edit.commit();
    }

    private void saveEcoDriveName(int durationTitle) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(KEY_TITLE_ECODRIVE_NAME, durationTitle);
        edit.commit();
    }

    /**
     * Each flag is stored under its own key, the base key plus the index; flags left unset read
     * back as false.
     */
    public final void setUserNameFlag(int index, boolean textFlag) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(KEY_TITLE_UPDATE_USER_NAME + index, textFlag);
        edit.commit();
    }

    public final boolean isUserNameFlag(int index) {
        return (prefs.getBoolean(KEY_TITLE_UPDATE_USER_NAME + index, false));
    }

    public final void setFunwariStartFlag(int index, boolean durationFlag) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(KEY_TITLE_UPDATE_FUNWARI_START_NAME + index, durationFlag);
        edit.commit();
    }

    public final boolean isFunwariStartFlag(int index) {
        return (prefs.getBoolean(KEY_TITLE_UPDATE_FUNWARI_START_NAME + index, false));
    }

    public final void setFunwariDriveFlag(int index, boolean durationFlag) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(KEY_TITLE_UPDATE_FUNWARI_DRIVE_NAME + index, durationFlag);
        edit.commit();
    }

    public final boolean isFunwariDriveFlag(int index) {
        return (prefs.getBoolean(KEY_TITLE_UPDATE_FUNWARI_DRIVE_NAME + index, false));
    }

    public final void setAccelOffFlag(int index, boolean durationFlag) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(KEY_TITLE_UPDATE_ACCEL_OFF_NAME + index, durationFlag);
        edit.commit();
    }

    public final boolean isAccelOffFlag(int index) {
        return (prefs.getBoolean(KEY_TITLE_UPDATE_ACCEL_OFF_NAME + index, false));
    }

    public final void setIdringFlag(int index, boolean durationFlag) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(KEY_TITLE_UPDATE_IDRING_NAME + index, durationFlag);
        edit.commit();
    }

    public final boolean isIdringFlag(int index) {
        return (prefs.getBoolean(KEY_TITLE_UPDATE_IDRING_NAME + index, false));
    }

    public final void setEcoDriveFlag(int index, boolean durationFlag) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(KEY_TITLE_UPDATE_ECODRIVE_NAME + index, durationFlag);
        edit.commit();
    }

    public final boolean isEcoDriveFlag(int index) {
        return (prefs.getBoolean(KEY_TITLE_UPDATE_ECODRIVE_NAME + index, false));
    }

    /**
     * Read-and-clear, so a rise is reported once even if later judgeTitleUnlock calls find no new
     * rise.
     */
    public final boolean takeUserNamePending() {
        boolean bRet = userNamePending;
        userNamePending = false;
        return bRet;
    }

    public final boolean takeFunwariStartPending() {
        boolean bRet = funwariStartPending;
        funwariStartPending = false;
        return bRet;
    }

    public final boolean takeFunwariDrivePending() {
        boolean bRet = funwariDrivePending;
        funwariDrivePending = false;
        return bRet;
    }

    public final boolean takeAccelOffPending() {
        boolean bRet = accelOffPending;
        accelOffPending = false;
        return bRet;
    }

    public final boolean takeIdringPending() {
        boolean bRet = idringPending;
        idringPending = false;
        return bRet;
    }

    public final boolean takeEcoDrivePending() {
        boolean bRet = ecoDrivePending;
        ecoDrivePending = false;
        return bRet;
    }

    /**
     * The level getters return -1 until a level has been saved or after resetAll.
     */
    public final int getUserName() {
        return (prefs.getInt(KEY_TITLE_USER_NAME, -1));
    }

    public final int getFunwariStart() {
        return (prefs.getInt(KEY_TITLE_FUNWARI_START_NAME, -1));
    }

    public final int getFunwariDrive() {
        return (prefs.getInt(KEY_TITLE_FUNWARI_DRIVE_NAME, -1));
    }

    public final int getAccelOff() {
        return (prefs.getInt(KEY_TITLE_ACCEL_OFF_NAME, -1));
    }

    public final int getIdring() {
        return (prefs.getInt(KEY_TITLE_IDRING_NAME, -1));
    }

    public final int getEcoDrive() {
        return (prefs.getInt(KEY_TITLE_ECODRIVE_NAME, -1));
    }

    /**
     * Returns the internal array itself, so a caller's writes change this manager's state.
     */
    public final boolean[] getUnlockedFlags() {
        return unlockedFlags;
    }

    /**
     * This puts every stored level back to -1. The eco-drive flags are cleared up to index 3
     * because that category has four levels; the user-name flags up to index 6 (seven levels).
     */
    public final void resetAll() {
        // Only persisted data is reset; unlockedFlags and the pending fields keep their in-memory
        // values.
        saveUserName(-1);
        saveFunwariStartName(-1);
        saveFunwariDriveName(-1);
        saveAccelOffName(-1);
        saveIdringName(-1);
        saveEcoDriveName(-1);

        int textlevel = 3;
        // Clears levels 0-2 of the five three-level categories, plus user-name levels 0-2.
        for (int i = 0; i < textlevel; i++) {
            setUserNameFlag(i, false);
            setFunwariStartFlag(i, false);
            setFunwariDriveFlag(i, false);
            setAccelOffFlag(i, false);
            setIdringFlag(i, false);
        }

        textlevel = 4;
        // Clears all four eco-drive levels, and user-name levels 3-6 through the offset index.
        for (int i = 0; i < textlevel; i++) {
            setEcoDriveFlag(i, false);
            setUserNameFlag(i + 3, false);    // 距離の称号は7段階: 3〜6
        }
    }
}
