/*
 * Keeps the app's settings as one process-wide object over two SharedPreferences files. One is
 * this package's private file, holding fish display options, the informed version and the one-time
 * notice markers. The other is opened through another package's context and holds meter,
 * warning-threshold, logging, device, social and maintenance values. Both handles are fetched
 * lazily, cached in fields and dropped by clearPreferenceCache. Each setter writes one or two keys
 * and commits at once, and each getter supplies its own default for an absent key. Screen rotation
 * and the promotion override live only in memory.
 */
package jp.co.weltavio.app.CarscopeAqua.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import jp.co.weltavio.app.CarscopeAqua.CarscopeApplication;

public final class AppSettings {
	/**
	 * Created once when the class is initialised, so getInstance needs no null check; every caller
	 * shares the cached handles and in-memory flags held below.
	 */
	private static AppSettings instance = new AppSettings();

	/**
	 * In-memory override read by isPromotionEnabled; set through setForcePromotion and cleared by
	 * resetFlags, never written to a preferences file, so it is false again after a process
	 * restart.
	 */
	private boolean promotionOverride= false;

	/**
	 * Set back to false together with promotionOverride whenever resetFlags runs.
	 */
	private boolean trialFlag= false;

	private boolean debugFlag= false;
	/**
	 * Held only in this field: the rotation accessors never touch either preferences file, and
	 * neither clearAppPrefs nor clearPreferenceCache resets it, so it reads 0 only in a fresh
	 * process.
	 */
	private int screenRotation= 0;
	private boolean dataReady= true;
	private boolean logReady= true;

	/**
	 * Cached handle to this package's private file; null until getAppPrefs first runs and null
	 * again after clearPreferenceCache.
	 */
	private SharedPreferences appPrefs;
	/**
	 * Cached handle to the file opened through the other package's context; it stays null after a
	 * failed lookup, so every later getCarscopePrefs call retries the lookup.
	 */
	private SharedPreferences carscopePrefs;

	/**
	 * Always returns the instance built at class initialisation; nothing is created here.
	 */
	public static AppSettings getInstance() {
		return instance;
	}

	/**
	 * @return true all the time.
	 */
	public static boolean isEnabledByDefault() {
		return true;
	}

	/**
	 * @return false all the time.
	 */
	public static boolean isDisabledByDefault() {
		return false;
	}

	/**
	 * @return true all the time.
	 */
	public static boolean isAvailableByDefault() {
		return true;
	}

	/**
	 * Returns promotionOverride and trialFlag to false; both clearAppPrefs and
	 * clearPreferenceCache call it, so in-memory flags are dropped whenever stored values or
	 * cached handles are.
	 */
	private void resetFlags() {
		promotionOverride = false;
		trialFlag = false;
	}

	/**
	 * Opens the private file through the application object on first use and reuses that handle
	 * afterwards; every accessor that calls this shares the file, so clearAppPrefs wipes all of
	 * their values at once.
	 */
	private SharedPreferences getAppPrefs() {
		if (null == appPrefs) {
			appPrefs = CarscopeApplication.getInstance().getSharedPreferences(
					"CarscopeAQUA", Context.MODE_PRIVATE);
		}
		return appPrefs;
	}

	// Preferences shared by the Carscope app
	private SharedPreferences getCarscopePrefs() {
		// Creates a context for the other package first, then opens its file by name. If the
		// package is absent or the context cannot be made, the stack trace is printed and null is
		// returned; the accessors below call a method on the result directly, so they then throw
		// NullPointerException rather than returning their defaults.
		if (null == carscopePrefs) {
			try {
				carscopePrefs = CarscopeApplication.getInstance().createPackageContext(
						"jp.co.weltavio.app.Carscope",
						Context.CONTEXT_RESTRICTED)
						.getSharedPreferences(
								"Carscope",
								Context.MODE_WORLD_READABLE
								| Context.MODE_WORLD_WRITEABLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return carscopePrefs;
	}

//
// Carscope Settings *****************************************************************************
//
	// Meter Style
	public final int getMeterStyle() {
		// Returns 0 until the key exists in the shared file; this class only reads this key.
		return getCarscopePrefs().getInt("PrefKeyMeterStyle", 0);
	}

	// Scale Mode
	public final void setScaleMode(int scaleMode) {
		// commit writes synchronously, so the new mode is stored before the method returns; 0 is
		// what getScaleMode reads before the first write.
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyScaleMode", scaleMode);
		editor.commit();
	}

	public final int getScaleMode() {
		return getCarscopePrefs().getInt("PrefKeyScaleMode", 0);
	}

	public final void setScreenRotation(final int screenRotation) {
		this.screenRotation = screenRotation;
	}

	public final int getScreenRotation() {
		return screenRotation;
	}

	/**
	 * False while the key has never been written.
	 */
	public boolean isScreenReverse() {
		return getCarscopePrefs().getBoolean(
				"PrefKeyIsScreenReverse",
				false);
	}

	public void toggleScreenReverse() {
		// Reads then writes: with no stored value the read gives false, so the first call stores
		// true and the second stores false again.
		boolean bIsScreenReverse = isScreenReverse();
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean("PrefKeyIsScreenReverse",
				!bIsScreenReverse);
		editor.commit();
	}

	public void setInformedVersion(int version) {
		// Kept in the private file, not the shared one, so clearAppPrefs puts it back to the
		// getter's default of 0 while the shared settings survive.
		SharedPreferences.Editor editor = getAppPrefs().edit();
		editor.putInt("PrefKeyInformedVersion", version);
		editor.commit();
	}

	public int getInformedVersion() {
		return getAppPrefs().getInt("PrefKeyInformedVersion",
				0);
	}

	/**
	 * Unlike most flags here this one defaults to true, so a shared file without the key reads as
	 * enabled.
	 */
	public boolean isCarscopeMode() {
		return getCarscopePrefs().getBoolean(
				"PrefecenceKeyCarscopeMode",
				true);
	}

	/**
	 * Returns true if promotion is forced by
	 * {@link AppSettings#setForcePromotion(boolean)} or enabled in the
	 * Carscope preferences.
	 *
	 * @return true or false.
	 */
	public final boolean isPromotionEnabled() {
		// The in-memory override is tested first and short-circuits, so the stored mode is not
		// read while it is true. Example: override false with stored mode true gives true;
		// override false with the key absent gives false.
		return promotionOverride || isPromotionMode();
	}

	public void setPromotionMode(boolean promotionMode) {
		// Writes only the stored mode; promotionOverride is untouched, so a forced promotion stays
		// in effect after false is stored here.
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean("PrefecenceKeyPromotionMode",
				promotionMode);
		editor.commit();
	}

	public boolean isPromotionMode() {
		return getCarscopePrefs().getBoolean(
				"PrefecenceKeyPromotionMode",
				false);
	}

	public void setForcePromotion(boolean forcePromotion) {
		// Memory only: ends with the process, and resetFlags clears it through both clearAppPrefs
		// and clearPreferenceCache.
		this.promotionOverride = forcePromotion;
	}

	/**
	 * The social toggles below all default to false, and each setter commits its single key on its
	 * own.
	 */
	public boolean isSnsTwitterEnabled() {
		return getCarscopePrefs().getBoolean(
				"PrefKeySnsTwitterEnabled",
				false);
	}

	public void setSnsTwitterEnabled(boolean value) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean("PrefKeySnsTwitterEnabled", value);
		editor.commit();
	}

	public boolean isSnsCalendarEnabled() {
		return getCarscopePrefs().getBoolean("PrefKeySnsCalendarEnabled",
				false);
	}

	public void setSnsCalendarEnabled(boolean value) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean("PrefKeySnsCalendarEnabled", value);
		editor.commit();
	}

	public boolean isSnsFacebookEnabled() {
		return getCarscopePrefs().getBoolean(
				"PrefKeySnsFacebookEnabled",
				false);
	}

	public void setSnsFacebookEnabled(boolean value) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean("PrefKeySnsFacebookEnabled", value);
		editor.commit();
	}

	/**
	 * Reads false until the shared file holds this key.
	 */
	public boolean isSnsMixiEnabled() {
		return getCarscopePrefs().getBoolean(
				"PrefKeySnsMixiEnabled",
				false);
	}

	/**
	 * Fuel target and the warning thresholds below are floats in the shared file. Each getter
	 * carries its own default, 10.0 here, that applies only while the key is absent, so editing a
	 * default in code leaves values already stored untouched.
	 */
	public void setFuelTarget(float fuelTarget) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyFuelTarget", fuelTarget);
		editor.commit();
	}

	public float getFuelTarget() {
		return getCarscopePrefs().getFloat("PrefKeyFuelTarget",
				10.0F);
	}

	/**
	 * Default 100.0 is returned until setWarningSpeed has committed a value.
	 */
	public float getWarningSpeed() {
		return getCarscopePrefs().getFloat("PrefKeyWarningSpeed",
				100.0F);
	}

	public void setWarningSpeed(float speed) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningSpeed", speed);
		editor.commit();
	}

	/**
	 * Default 4000.0; no range check is applied on read or write, so any float stored comes back
	 * as is.
	 */
	public float getWarningRev() {
		return getCarscopePrefs().getFloat("PrefKeyWarningRev",
				4000.0F);
	}

	public void setWarningRev(float warning) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningRev", warning);
		editor.commit();
	}

	public float getWarningWater() {
		return getCarscopePrefs().getFloat("PrefKeyWarningWater",
				110.0F);
	}

	public void setWarningWater(float warning) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningWater", warning);
		editor.commit();
	}

	/**
	 * The key string is abbreviated and differs from the method name; getter and setter must keep
	 * the identical string or they read and write different entries.
	 */
	public float getWarningIgnition() {
		return getCarscopePrefs().getFloat("PrefKeyWarningIgn",
				40.0F);
	}

	public void setWarningIgnition(float warning) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningIgn", warning);
		editor.commit();
	}

	/**
	 * This and getWarningLearn share the default 5.0 but use separate keys, so changing one leaves
	 * the other as it was.
	 */
	public float getWarningCorrect() {
		return getCarscopePrefs().getFloat("PrefKeyWarningCorrect",
				5.0F);
	}

	public void setWarningCorrect(float warning) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningCorrect", warning);
		editor.commit();
	}

	public float getWarningLearn() {
		return getCarscopePrefs().getFloat("PrefKeyWarningLearn",
				5.0F);
	}

	public void setWarningLearn(float warning) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningLearn", warning);
		editor.commit();
	}

	/**
	 * Default 3.5 until a value is stored.
	 */
	public float getWarningAir() {
		return getCarscopePrefs().getFloat("PrefKeyWarningAir",
				3.5F);
	}

	public void setWarningAir(float warning) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningAir", warning);
		editor.commit();
	}

	public float getWarningInTemp() {
		return getCarscopePrefs().getFloat("PrefKeyWarningInTemp",
				100.0F);
	}

	public void setWarningInTemp(float warning) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningInTemp", warning);
		editor.commit();
	}

	/**
	 * Two throttle thresholds with defaults 60.0 and 80.0; nothing here keeps the first below the
	 * second, so any pair of floats can be stored.
	 */
	public float getWarningThrottle1() {
		return getCarscopePrefs().getFloat(
				"PrefKeyWarningThrottle1",
				60.0F);
	}

	public void setWarningThrottle1(float warning) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningThrottle1", warning);
		editor.commit();
	}

	public float getWarningThrottle2() {
		return getCarscopePrefs().getFloat(
				"PrefKeyWarningThrottle2",
				80.0F);
	}

	public void setWarningThrottle2(float warning) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningThrottle2", warning);
		editor.commit();
	}

	/**
	 * Default 1.2 while the key is absent.
	 */
	public float getWarningInMani() {
		return getCarscopePrefs().getFloat(
				"PrefKeyWarningInMani",
				1.2F);
	}

	public void setWarningInMani(float warning) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningInMani", warning);
		editor.commit();
	}

	public float getWarningO2Volt() {
		return getCarscopePrefs().getFloat(
				"PrefKeyWarningO2Volt",
				1.0F);
	}

	public void setWarningO2Volt(float warning) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningO2Volt", warning);
		editor.commit();
	}

	/**
	 * Default 3.0, shared with the two volt thresholds below, though each uses its own key.
	 */
	public float getWarningAirFlow() {
		return getCarscopePrefs().getFloat(
				"PrefKeyWarningAirFlow",
				3.0F);
	}

	public void setWarningAirFlow(float warning) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningAirFlow", warning);
		editor.commit();
	}

	public float getWarningInjector() {
		return getCarscopePrefs().getFloat(
				"PrefKeyWarningInjector",
				20.0F);
	}

	public void setWarningInjector(float warning) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningInjector", warning);
		editor.commit();
	}

	public float getWarningAccel() {
		return getCarscopePrefs().getFloat(
				"PrefKeyWarningAccel",
				60.0F);
	}

	public void setWarningAccel(float warning) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningAccel", warning);
		editor.commit();
	}

	/**
	 * The key spells EG in capitals while the method says Eg; the setter below must keep the same
	 * spelling to reach the same entry.
	 */
	public float getWarningEgOilTemp() {
		return getCarscopePrefs().getFloat(
				"PrefKeyWarningEGOilTemp",
				110.0F);
	}

	public void setWarningEgOilTemp(float warning) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningEGOilTemp", warning);
		editor.commit();
	}

	/**
	 * Same capitalised TM spelling in the key; getter and setter must match it exactly.
	 */
	public float getWarningTmOilTemp() {
		return getCarscopePrefs().getFloat(
				"PrefKeyWarningTMOilTemp",
				110.0F);
	}

	public void setWarningTmOilTemp(float warning) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningTMOilTemp", warning);
		editor.commit();
	}

	public float getWarningThrottleVolt() {
		return getCarscopePrefs().getFloat(
				"PrefKeyWarningThrottleVolt",
				3.0F);
	}

	public void setWarningThrottleVolt(float warning) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningThrottleVolt", warning);
		editor.commit();
	}

	public float getWarningAccelVolt() {
		return getCarscopePrefs().getFloat(
				"PrefKeyWarningAccelVolt",
				3.0F);
	}

	public void setWarningAccelVolt(float warning) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningAccelVolt", warning);
		editor.commit();
	}

	/**
	 * Default 700.0, far above the 3.0 of the related air flow threshold; the two are stored under
	 * different keys.
	 */
	public float getWarningAirFlowFreq() {
		return getCarscopePrefs().getFloat(
				"PrefKeyWarningAirFlowFreq",
				700.0F);
	}

	public void setWarningAirFlowFreq(float warning) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putFloat("PrefKeyWarningAirFlowFreq", warning);
		editor.commit();
	}

	/**
	 * Returns 0 when absent; the stored int comes back without any range check.
	 */
	public int getUnitType() {
		return getCarscopePrefs().getInt("PrefKeyUnitType",
				0);
	}

	public void setUnitType(int unitType) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyUnitType", unitType);
		editor.commit();
	}

	// Fish
	public int getFishBackgroundType() {
		// Fish display options live in the private file, so clearAppPrefs returns them to 0 while
		// the shared file keeps its values.
		return getAppPrefs().getInt(
				"PrefKeyFishBackgroundType",
				0);
	}

	public void setFishBackgroundType(int type) {
		SharedPreferences.Editor editor = getAppPrefs().edit();
		editor.putInt("PrefKeyFishBackgroundType", type);
		editor.commit();
	}

	public int getFishBubbleType() {
		return getAppPrefs().getInt("PrefKeyFishBubbleType",
				0);
	}

	public void setFishBubbleType(int type) {
		SharedPreferences.Editor editor = getAppPrefs().edit();
		editor.putInt("PrefKeyFishBubbleType", type);
		editor.commit();
	}

	/**
	 * Returns null, not an empty string, when no URI was stored; callers must handle null.
	 */
	public String getFishGalleryUri() {
		return getAppPrefs().getString("PrefKeyFishGalleryUri",
				null);
	}

	public void setFishGalleryUri(String uri) {
		// Passing null to putString removes the key, after which getFishGalleryUri returns null
		// again.
		SharedPreferences.Editor editor = getAppPrefs().edit();
		editor.putString("PrefKeyFishGalleryUri", uri);
		editor.commit();
	}

	public int getProtocolType() {
		// Only the upper bound is checked. Example: stored 25 reads as 0 and stored 24 reads as
		// 24, while a negative stored value such as -1 is returned unchanged. The setter stores
		// any int, so the clamp happens only on read and the stored value stays as written.
		int protocolType = getCarscopePrefs().getInt("PrefKeyProtocolType", 0);

		// Values above 24 fall back to 0.
		if (protocolType > 24) {
			protocolType = 0;
		}

		return protocolType;
	}

	public void setProtocolType(int protocolType) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyProtocolType", protocolType);
		editor.commit();
	}

	/**
	 * Both strings go into one editor and one commit, so address and name are applied together; a
	 * null argument removes that key.
	 */
	public void setDeviceInfo(String deviceAddress, String deviceName) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putString("PrefKeyDeviceAddress", deviceAddress);
		editor.putString("PrefKeyDeviceName", deviceName);
		editor.commit();
	}

	/**
	 * Returns an empty string, not null, when nothing is stored, including after setDeviceInfo was
	 * given null, so callers test for empty rather than null.
	 */
	public String getDeviceAddress() {
		return getCarscopePrefs().getString(
				"PrefKeyDeviceAddress", "");
	}

	public String getDeviceName() {
		return getCarscopePrefs().getString(
				"PrefKeyDeviceName", "");
	}

	/**
	 * One-way markers: these notice flags are only ever set to true here, and only clearAppPrefs,
	 * which wipes the whole private file, brings them back to false.
	 */
	public void markLicenseShown() {
		SharedPreferences.Editor editor = getAppPrefs().edit();
		editor.putBoolean("PrefKeyHasShownLicense", true);
		editor.commit();
	}

	public boolean hasShownLicense() {
		return getAppPrefs().getBoolean("PrefKeyHasShownLicense",
				false);
	}

	public void markEnLicenseShown() {
		SharedPreferences.Editor editor = getAppPrefs().edit();
		editor.putBoolean("PrefKeyHasShownEnLicense", true);
		editor.commit();
	}

	public boolean hasShownEnLicense() {
		return getAppPrefs().getBoolean("PrefKeyHasShownEnLicense",
				false);
	}

	/**
	 * Same one-way marker pattern, on its own key in the private file.
	 */
	public void markHwNecessityShown() {
		SharedPreferences.Editor editor = getAppPrefs().edit();
		editor.putBoolean("PrefKeyHasShownHwNecessity", true);
		editor.commit();
	}

	public boolean hasShownHwNecessity() {
		return getAppPrefs().getBoolean(
				"PrefKeyHasShownHwNecessity",
				false);
	}

	/**
	 * Defaults to true, so the chart counts as shown until false is stored.
	 */
	public void setCharChartShown(boolean shown) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean("PrefKeyCharChartShown", shown);
		editor.commit();
	}

	public boolean isCharChartShown() {
		return getCarscopePrefs().getBoolean(
				"PrefKeyCharChartShown", true);
	}

	// GPS Warning
	public void disableGpsWarning() {
		// One-way: the key is only written as false here and its getter defaults to true, so once
		// disabled the warning stays off; clearAppPrefs does not restore it because the key sits
		// in the shared file.
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean("PrefKeyGpsWarningEnabled", false);
		editor.commit();
	}

	public boolean isGpsWarningEnabled() {
		return getCarscopePrefs().getBoolean(
				"PrefKeyGpsWarningEnabled", true);
	}

	// Nw Warning
	public void disableNwWarning() {
		// Same one-way pattern as the GPS warning, on its own key.
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean("PrefKeyNwWarningEnabled", false);
		editor.commit();
	}

	public boolean isNwWarningEnabled() {
		return getCarscopePrefs().getBoolean(
				"PrefKeyNwWarningEnabled", true);
	}

	/**
	 * Returns 0 when absent, which is also the value resetIntegrationNumber stores.
	 */
	public int getIntegrationNumber() {
		return getCarscopePrefs().getInt(
				"PrefKeyIntegrationNumber",
				0);
	}

	public void resetIntegrationNumber() {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyIntegrationNumber", 0);
		editor.commit();
	}

	public void incrementIntegrationNumber() {
		// Reads the current count through getIntegrationNumber and writes count plus one. Example:
		// an absent key reads 0, so the first call stores 1; a stored 3 becomes 4. At
		// Integer.MAX_VALUE the addition wraps to Integer.MIN_VALUE.
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyIntegrationNumber", getIntegrationNumber() + 1);
		editor.commit();
	}

	public void setBugReportEnabled(boolean enabled) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean("PrefKeyBugReportEnabled", enabled);
		editor.commit();
	}

	/**
	 * Defaults to false, so reporting stays off until true has been committed.
	 */
	public boolean isBugReportEnabled() {
		return getCarscopePrefs().getBoolean("PrefKeyBugReportEnabled",
				false);
	}

	public void markBugReportShown() {
		// Stored in the shared file, unlike the license and notice markers that go to the private
		// file, so clearAppPrefs leaves it set.
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean("PrefKeyBugReportShown", true);
		editor.commit();
	}

	public boolean isLogEnabled() {
		// The preferences handle is fetched before the storage check, so getCarscopePrefs runs on
		// every call even when the storage state alone decides the result.
		SharedPreferences prefs = getCarscopePrefs();

		// Logging needs mounted external storage.
		String state = Environment.getExternalStorageState();
		// Any state other than MEDIA_MOUNTED gives false whatever the stored flag says; with
		// storage mounted and no key, the default is true. Example: MEDIA_MOUNTED_READ_ONLY with a
		// stored true yields false.
		return state.equals(Environment.MEDIA_MOUNTED)
				? prefs.getBoolean("PrefKeyLogEnabled", true) : false;
    }

	public void setLogEnabled(boolean enabled) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean("PrefKeyLogEnabled", enabled);
		editor.commit();
	}

	/**
	 * Returns 2 when absent; whatever int the setter stored comes back unchanged.
	 */
	public int getLogInterval() {
		return getCarscopePrefs().getInt(
				"PrefKeyLogInterval",
				2);
	}

	public void setLogInterval(int index) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyLogInterval", index);
		editor.commit();
	}

	/**
	 * Defaults to true, so trouble warnings stay on until false is stored.
	 */
	public boolean isWarnTrouble() {
		return getCarscopePrefs().getBoolean(
				"PrefKeyWarnTrouble",
				true);
	}

	public void setWarnTrouble(boolean doWarn) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean("PrefKeyWarnTrouble", doWarn);
		editor.commit();
	}

	public void setCarInspectionDate(long carInspection) {
		final SharedPreferences.Editor editor = getCarscopePrefs().edit();
		// The put and commit are chained on one editor; the result matches the separate-call style
		// of the other setters.
		editor.putLong("PrefKeyCarInspectionDate", carInspection).commit();
	}

	/**
	 * Returns -1 when no date was stored, so -1 marks the unset case; a stored value comes back as
	 * the raw long passed to the setter.
	 */
	public long getCarInspectionDate() {
		return getCarscopePrefs().getLong(
				"PrefKeyCarInspectionDate",
				-1L);
	}

	/**
	 * Each inspection notified flag below defaults to false under its own key, so setting or
	 * clearing one leaves the others unchanged.
	 */
	public boolean isCarInspectionNotified() {
		return getCarscopePrefs().getBoolean(
				"PrefKeyCarInspectionNotified",
				false);
	}

	public boolean isCarInspection6MonthsNotified() {
		return getCarscopePrefs().getBoolean(
				"PrefKeyCarInspection6MonthsNotified",
				false);
	}

	public boolean isCarInspection12MonthsNotified() {
		return getCarscopePrefs().getBoolean(
				"PrefKeyCarInspection12MonthsNotified",
				false);
	}

	public boolean isCarInspection18MonthsNotified() {
		return getCarscopePrefs().getBoolean(
				"PrefKeyCarInspection18MonthsNotified",
				false);
	}

	public boolean isCarInspection24MonthsNotified() {
		return getCarscopePrefs().getBoolean(
				"PrefKeyCarInspection24MonthsNotified",
				false);
	}

	public boolean isCarInspection30MonthsNotified() {
		return getCarscopePrefs().getBoolean(
				"PrefKeyCarInspection30MonthsNotified",
				false);
	}

    /**
     * Each of these setters commits on its own, so updating several flags costs one synchronous
     * write per call.
     */
    public void setCarInspectionNotified(boolean notified) {
        SharedPreferences.Editor editor = getCarscopePrefs().edit();
        editor.putBoolean("PrefKeyCarInspectionNotified", notified);
        editor.commit();
    }

	public void setCarInspection6MonthsNotified(boolean notified) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean("PrefKeyCarInspection6MonthsNotified", notified);
		editor.commit();
	}

	public void setCarInspection12MonthsNotified(boolean notified) {
		SharedPreferences.Editor editor = getCarscopePrefs()
				.edit();
		editor.putBoolean(
				"PrefKeyCarInspection12MonthsNotified", notified);
		editor.commit();
	}

	public void setCarInspection18MonthsNotified(boolean notified) {
		SharedPreferences.Editor editor = getCarscopePrefs()
				.edit();
		editor.putBoolean(
				"PrefKeyCarInspection18MonthsNotified", notified);
		editor.commit();
	}

	public void setCarInspection24MonthsNotified(boolean notified) {
		SharedPreferences.Editor editor = getCarscopePrefs()
				.edit();
		editor.putBoolean(
				"PrefKeyCarInspection24MonthsNotified", notified);
		editor.commit();
	}

	public void setCarInspection30MonthsNotified(boolean notified) {
		SharedPreferences.Editor editor = getCarscopePrefs()
				.edit();
		editor.putBoolean(
				"PrefKeyCarInspection30MonthsNotified", notified);
		editor.commit();
	}

	/**
	 * Each maintenance item below stores a change distance as int and a change date as long, both
	 * reading -1 until set, plus its own notified flag reading false.
	 */
	public void setEngineOilChangeDistance(int distance) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyEngineOilChangeDistance", distance).commit();
	}

    /**
     * -1 means nothing recorded; a stored 0 is a real value and is returned as is.
     */
    public int getEngineOilChangeDistance() {
        return getCarscopePrefs().getInt(
                "PrefKeyEngineOilChangeDistance",
                -1);
    }

	public void setEngineOilChangeDate(long engineOilChangeDate) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putLong("PrefKeyEngineOilChangeDate", engineOilChangeDate).commit();
	}

	public long getEngineOilChangeDate() {
		return getCarscopePrefs().getLong(
				"PrefKeyEngineOilChangeDate",
				-1L);
	}

	public boolean isEngineOilChangeNotified() {
		return getCarscopePrefs().getBoolean(
				"PrefKeyEngineOilChangeNotified",
				false);
	}

	public void setEngineOilChangeNotified(boolean notified) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean(
				"PrefKeyEngineOilChangeNotified", notified);
		editor.commit();
	}

	/**
	 * Same distance, date and notified layout as engine oil, under air cleaner keys.
	 */
	public void setAirCleanerChangeDistance(int distance) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyAirCleanerChangeDistance", distance).commit();
	}

    public int getAirCleanerChangeDistance() {
        return getCarscopePrefs().getInt(
                "PrefKeyAirCleanerChangeDistance",
                -1);
    }

	public void setAirCleanerChangeDate(long airCleanerChangeDate) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putLong("PrefKeyAirCleanerChangeDate", airCleanerChangeDate).commit();
	}

	public long getAirCleanerChangeDate() {
		return getCarscopePrefs().getLong(
				"PrefKeyAirCleanerChangeDate",
				-1L);
	}

	public boolean isAirCleanerChangeNotified() {
		return getCarscopePrefs().getBoolean(
				"PrefKeyAirCleanerChangeNotified",
				false);
	}

	public void setAirCleanerChangeNotified(boolean notified) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean(
				"PrefKeyAirCleanerChangeNotified", notified);
		editor.commit();
	}

	/**
	 * Same layout again, under oil filter keys.
	 */
	public void setOilFilterChangeDistance(int distance) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyOilFilterChangeDistance", distance).commit();
	}

    public int getOilFilterChangeDistance() {
        return getCarscopePrefs().getInt(
                "PrefKeyOilFilterChangeDistance",
                -1);
    }

	public void setOilFilterChangeDate(long oilFilterChangeDate) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putLong("PrefKeyOilFilterChangeDate", oilFilterChangeDate).commit();
	}

	public long getOilFilterChangeDate() {
		return getCarscopePrefs().getLong(
				"PrefKeyOilFilterChangeDate",
				-1L);
	}

	public boolean isOilFilterChangeNotified() {
		return getCarscopePrefs().getBoolean(
				"PrefKeyOilFilterChangeNotified",
				false);
	}

	public void setOilFilterChangeNotified(boolean notified) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean(
				"PrefKeyOilFilterChangeNotified", notified);
		editor.commit();
	}

	/**
	 * Front and rear tyres keep separate distance and date keys, so recording one side leaves the
	 * other at -1 until it is set too.
	 */
	public void setFrontTireChangeDistance(int distance) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyFrontTireChangeDistance", distance).commit();
	}

    public int getFrontTireChangeDistance() {
        return getCarscopePrefs().getInt(
                "PrefKeyFrontTireChangeDistance",
                -1);
    }

	public void setFrontTireChangeDate(long frontTireChangeDate) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putLong("PrefKeyFrontTireChangeDate", frontTireChangeDate).commit();
	}

	public long getFrontTireChangeDate() {
		return getCarscopePrefs().getLong(
				"PrefKeyFrontTireChangeDate",
				-1L);
	}

	public void setRearTireChangeDistance(int distance) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyRearTireChangeDistance", distance).commit();
	}

	public int getRearTireChangeDistance() {
        return getCarscopePrefs().getInt(
                "PrefKeyRearTireChangeDistance",
                -1);
    }

	public void setRearTireChangeDate(long rearTireChangeDate) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putLong("PrefKeyRearTireChangeDate", rearTireChangeDate).commit();
	}

	public long getRearTireChangeDate() {
		return getCarscopePrefs().getLong(
				"PrefKeyRearTireChangeDate",
				-1L);
	}

    // Front Tire Check
	public boolean isFrontTireChangeNotified() {
		// Tyre change flag, stored apart from the air-pressure flag below; both default to false.
		return getCarscopePrefs().getBoolean(
				"PrefKeyFrontTireChangeNotified",
				false);
	}

	public void setFrontTireChangeNotified(boolean notified) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean(
				"PrefKeyFrontTireChangeNotified", notified);
		editor.commit();
	}

    /**
     * Check dates use their own keys, separate from the change dates above, so recording a check
     * leaves the change date as it was.
     */
    public void setFrontTireCheckDate(long frontTireCheckDate) {
        SharedPreferences.Editor editor = getCarscopePrefs().edit();
        editor.putLong("PrefKeyFrontTireCheckDate", frontTireCheckDate).commit();
    }

	public long getFrontTireCheckDate() {
		return getCarscopePrefs().getLong(
				"PrefKeyFrontTireCheckDate",
				-1L);
	}

	public void setFrontTireAirPressure(int airPressure) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyFrontTireAirPressure", airPressure).commit();
	}

    /**
     * Unlike the -1 defaults of the distance and date getters, air pressure defaults to 200, so an
     * unset value reads like an ordinary stored 200.
     */
    public int getFrontTireAirPressure() {
        return getCarscopePrefs().getInt(
                "PrefKeyFrontTireAirPressure",
                200);
    }

    public boolean isFrontTireAirNotified() {
        return getCarscopePrefs().getBoolean(
                "PrefKeyFrontTireAirNotified",
                false);
    }

    public void setFrontTireAirNotified(boolean notified) {
        SharedPreferences.Editor editor = getCarscopePrefs().edit();
        editor.putBoolean(
                "PrefKeyFrontTireAirNotified", notified);
        editor.commit();
    }

    // Rear Tire Check
    public void setRearTireCheckDate(long rearTireCheckDate) {
        SharedPreferences.Editor editor = getCarscopePrefs().edit();
        editor.putLong("PrefKeyRearTireCheckDate", rearTireCheckDate).commit();
    }

	public long getRearTireCheckDate() {
		return getCarscopePrefs().getLong(
				"PrefKeyRearTireCheckDate",
				-1L);
	}

	public void setRearTireAirPressure(int rearTireAirPressure) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyRearTireAirPressure", rearTireAirPressure).commit();
	}

	/**
	 * Same 200 default as the front side, read from its own key.
	 */
	public int getRearTireAirPressure() {
		return getCarscopePrefs().getInt(
				"PrefKeyRearTireAirPressure",
				200);
	}

    /**
     * Front and rear air flags are separate keys: setting one side leaves the other side's flag
     * false.
     */
    public boolean isRearTireAirNotified() {
        return getCarscopePrefs().getBoolean(
                "PrefKeyRearTireAirNotified",
                false);
    }

    public boolean isRearTireChangeNotified() {
        return getCarscopePrefs().getBoolean(
                "PrefKeyRearTireChangeNotified",
                false);
    }

	public void setRearTireChangeNotified(boolean notified) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean(
				"PrefKeyRearTireChangeNotified", notified);
		editor.commit();
	}

	public void setRearTireAirNotified(boolean notified) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean(
				"PrefKeyRearTireAirNotified", notified);
		editor.commit();
	}

	/**
	 * Brake pads follow the same per-side layout as the tyres, with -1 defaults for distance and
	 * date.
	 */
	public void setFrontBrakePadChangeDistance(int distance) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyFrontBrakePadChangeDistance", distance).commit();
	}

    public int getFrontBrakePadChangeDistance() {
        return getCarscopePrefs().getInt(
                "PrefKeyFrontBrakePadChangeDistance",
                -1);
    }

	public void setFrontBrakePadChangeDate(long frontBrakePadChangeDate) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putLong("PrefKeyFrontBrakePadChangeDate", frontBrakePadChangeDate).commit();
	}

	public long getFrontBrakePadChangeDate() {
		return getCarscopePrefs().getLong(
				"PrefKeyFrontBrakePadChangeDate",
				-1L);
	}

	public boolean isFrontBrakePadChangeNotified() {
		return getCarscopePrefs().getBoolean(
				"PrefKeyFrontBrakePadChangeNotified",
				false);
	}

	public void setFrontBrakePadChangeNotified(boolean notified) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean(
				"PrefKeyFrontBrakePadChangeNotified", notified);
		editor.commit();
	}

	public void setRearBrakePadChangeDistance(int distance) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyRearBrakePadChangeDistance", distance).commit();
	}

	public int getRearBrakePadChangeDistance() {
		return getCarscopePrefs().getInt(
				"PrefKeyRearBrakePadChangeDistance",
				-1);
	}

	public void setRearBrakePadChangeDate(long rearBrakePadChangeDate) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putLong("PrefKeyRearBrakePadChangeDate", rearBrakePadChangeDate).commit();
	}

	public long getRearBrakePadChangeDate() {
		return getCarscopePrefs().getLong(
				"PrefKeyRearBrakePadChangeDate",
				-1L);
	}

	public boolean isRearBrakePadChangeNotified() {
		return getCarscopePrefs().getBoolean(
				"PrefKeyRearBrakePadChangeNotified",
				false);
	}

	public void setRearBrakePadChangeNotified(boolean notified) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean(
				"PrefKeyRearBrakePadChangeNotified", notified);
		editor.commit();
	}

	/**
	 * Spark plug entries use the same -1 defaults and false notified flag as the other maintenance
	 * items.
	 */
	public void setSparkPlugChangeDistance(int distance) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeySparkPlugChangeDistance", distance).commit();
	}

	public int getSparkPlugChangeDistance() {
        return getCarscopePrefs().getInt(
                "PrefKeySparkPlugChangeDistance",
                -1);
    }

	public void setSparkPlugChangeDate(long sparkPlugChangeDate) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putLong("PrefKeySparkPlugChangeDate", sparkPlugChangeDate).commit();
	}

	public long getSparkPlugChangeDate() {
		return getCarscopePrefs().getLong(
				"PrefKeySparkPlugChangeDate",
				-1L);
	}

	public boolean isSparkPlugChangeNotified() {
		return getCarscopePrefs().getBoolean(
				"PrefKeySparkPlugChangeNotified",
				false);
	}

	public void setSparkPlugChangeNotified(boolean notified) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean(
				"PrefKeySparkPlugChangeNotified", notified);
		editor.commit();
	}

	/**
	 * Battery entries follow the same layout, under their own keys.
	 */
	public void setBatteryChangeDistance(int distance) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyBatteryChangeDistance", distance).commit();
	}

	public int getBatteryChangeDistance() {
        return getCarscopePrefs().getInt(
                "PrefKeyBatteryChangeDistance",
                -1);
    }

	public void setBatteryChangeDate(long batteryChangeDate) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putLong("PrefKeyBatteryChangeDate", batteryChangeDate).commit();
	}

	public long getBatteryChangeDate() {
		return getCarscopePrefs().getLong(
				"PrefKeyBatteryChangeDate",
				-1L);
	}

	public boolean isBatteryChangeNotified() {
		return getCarscopePrefs().getBoolean(
				"PrefKeyBatteryChangeNotified",
				false);
	}

	public void setBatteryChangeNotified(boolean notified) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putBoolean(
				"PrefKeyBatteryChangeNotified", notified);
		editor.commit();
	}

	public void setTwitterTokens(String token, String tokenSecret) {
		// Token and secret are written in one commit so both change together; a null argument
		// removes that key.
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putString("PrefKeyTwitterToken", token);
		editor.putString("PrefKeyTwitterTokenSecret", tokenSecret);
		editor.commit();
	}

	public String[] getTwitterTokens() {
		// Builds a new two-element array on each call, index 0 the token and index 1 the secret;
		// each is an empty string when absent, never null.
		final SharedPreferences prefs = getCarscopePrefs();
		final String[] tokens = { prefs.getString("PrefKeyTwitterToken", ""),
									prefs.getString("PrefKeyTwitterTokenSecret", "") };

		return tokens;
	}

	/**
	 * The change-warn ints have their own defaults: 12 for engine oil, 24 for oil filter, 2 for
	 * tyre air and 48 for the rest. The parameter is named distance, but the value is stored
	 * unchanged with no conversion.
	 */
	public void setChangeEngineOilWarn(int distance) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyChangeEngineOilWarn", distance).commit();
	}

	public int getChangeEngineOilWarn() {
		return getCarscopePrefs().getInt(
				"PrefKeyChangeEngineOilWarn",
				12);
	}

	public void setChangeAirCleanerWarn(int distance) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyChangeAirCleanerWarn", distance).commit();
	}

	public int getChangeAirCleanerWarn() {
		return getCarscopePrefs().getInt(
				"PrefKeyChangeAirCleanerWarn",
				48);
	}

	public void setChangeOilFilterWarn(int distance) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyChangeOilFilterWarn", distance).commit();
	}

	public int getChangeOilFilterWarn() {
		return getCarscopePrefs().getInt(
				"PrefKeyChangeOilFilterWarn",
				24);
	}

	public void setChangeTireWarn(int distance) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyChangeTireWarn", distance).commit();
	}

	public int getChangeTireWarn() {
		return getCarscopePrefs().getInt(
				"PrefKeyChangeTireWarn",
				48);
	}

	public void setChangeTireAirWarn(int distance) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyChangeTireAirWarn", distance).commit();
	}

	/**
	 * Default 2, unlike the 48 of the tyre change setting, though both concern tyres.
	 */
	public int getChangeTireAirWarn() {
		return getCarscopePrefs().getInt(
				"PrefKeyChangeTireAirWarn",
				2);
	}

	public void setChangeBrakePadWarn(int distance) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyChangeBrakePadWarn", distance).commit();
	}

	public int getChangeBrakePadWarn() {
		return getCarscopePrefs().getInt(
				"PrefKeyChangeBrakePadWarn",
				48);
	}

	public void setChangeSparkPlugWarn(int distance) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyChangeSparkPlugWarn", distance).commit();
	}

	public int getChangeSparkPlugWarn() {
		return getCarscopePrefs().getInt(
				"PrefKeyChangeSparkPlugWarn",
				48);
	}

	public void setChangeBatteryWarn(int distance) {
		SharedPreferences.Editor editor = getCarscopePrefs().edit();
		editor.putInt("PrefKeyChangeBatteryWarn", distance).commit();
	}

	public int getChangeBatteryWarn() {
		return getCarscopePrefs().getInt(
				"PrefKeyChangeBatteryWarn",
				48);
	}

	public void clearAppPrefs() {
		// Clears only the private file; the shared file with thresholds, device data and
		// maintenance values is untouched. The in-memory flags are reset afterwards, but
		// screenRotation and the cached handles are kept, so later reads reuse the same handle and
		// see the getters' defaults.
		getAppPrefs().edit().clear().commit();
		resetFlags();
	}

	public void clearPreferenceCache() {
		// Dropping both handles makes the next access reopen them, including a fresh attempt at
		// the other package's context; no stored value changes, and screenRotation is not reset.
		appPrefs = null;
		carscopePrefs = null;
		resetFlags();
	}
}
