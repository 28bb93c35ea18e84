/*
 * Shared lookup tables and unit helpers. It holds arrays of string resource ids, string codes and
 * preference keys, along with metric/US conversions, two fixed colours and an index check for
 * stored mode values.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

import android.graphics.Color;

import jp.co.weltavio.app.CarscopeAqua.R;

public final class CarscopeConstants
{
  public static final int[] maintenanceItemNames = { R.string.ENGINE_OIL_CHANGE, R.string.OIL_FILTER_CHANGE, R.string.AIR_CLEANER_CHANGE, R.string.TIRE_CHANGE, R.string.BRAKE_PAD_CHANGE, R.string.SPARK_PLUG_CHANGE, R.string.BATTERY_CHANGE, R.string.TIRE_CHECK };
  /**
   * One entry per maintenanceItemNames entry (eight), and all of them are 1000.
   */
  public static final int[] maintenanceIntervals = { 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000 };
  public static final int[] driveModeNames = { R.string.NORMAL_MODE, R.string.SPORT_MODE, R.string.COLD_MODE };
  public static final int[] fishBackgroundNames = { R.string.FISH_BACKGROUND_NAME_1, R.string.FISH_BACKGROUND_NAME_2, R.string.FISH_BACKGROUND_NAME_3, R.string.FISH_BACKGROUND_NAME_4 };
  public static final int[] fishBubbleNames = { R.string.FISH_BUBBLE_NAME_1, R.string.FISH_BUBBLE_NAME_2, R.string.FISH_BUBBLE_NAME_3, R.string.FISH_BUBBLE_NAME_4 };
  /**
   * Same 19 entries as carModelCodes, at indexes 0 to 18.
   */
  public static final String[] carMakerCodes = { "TOYOTA1", "TOYOTA2", "GT-R", "NISSAN2", "NISSAN3", "MAZDA1", "HONDA1", "HONDA2", "MITSUBISHI1", "MITSUBISHI2", "MITSUBISHI3", "SUBARU1", "SUZUKI1", "SUZUKI2", "DAIHATSU1", "DAIHATSU2", "ISOCAN", "BMW1", "BMW2" };
  public static final String[] carModelCodes = { "TOYOTA1", "TOYOTA2", "GT-R", "NISSAN2", "NISSAN3", "MAZDA1", "HONDA1", "HONDA2", "MITSUBISHI1", "MITSUBISHI2", "MITSUBISHI3", "SUBARU1", "SUZUKI1", "SUZUKI2", "DAIHATSU1", "DAIHATSU2", "ISOCAN", "BMW1", "BMW2" };
  public static final int[] unitTypeNames = { R.string.UNIT_TYPE_SI, R.string.UNIT_TYPE_US };
  public static final int[] logIntervalNames = { R.string.LOG_INTERVAL_100ms, R.string.LOG_INTERVAL_200ms, R.string.LOG_INTERVAL_500ms, R.string.LOG_INTERVAL_1s, R.string.LOG_INTERVAL_5s, R.string.LOG_INTERVAL_10s };
  public static final int[] timeSpanNames = { R.string.TIME10S, R.string.TIME30S, R.string.TIME1M, R.string.TIME5M, R.string.TIME10M };
  /**
   * The order differs from maintenanceItemNames. For example, index 1 here is the air cleaner key,
   * while index 1 there is the oil filter name.
   */
  public static final String[] mileageWarnPrefKeys = { "PrefKeyChangeMileageEngineOilWarn", "PrefKeyChangeMileageAirCleanerWarn", "PrefKeyChangeMileageOilFilterWarn", "PrefKeyChangeMileageTireWarn", "PrefKeyChangeMileageTireAirWarn", "PrefKeyChangeMileageBrakePadWarn", "PrefKeyChangeMileageSparkPlugWarn", "PrefKeyChangeMileageBatteryWarn" };
  public static String deviceAddressKey = "device_address";
  public static String deviceNameKey = "device_name";
  
  /**
   * Plain multiply, for example 10 becomes 23.52.
   */
  public static final float convertFuelEconomy(float value)
  {
    return 2.352F * value;
  }
  
  /**
   * For example, 20 becomes 8.502.
   */
  public static final float convertFuelUnit(float value)
  {
    return 0.4251F * value;
  }
  
  /**
   * For example, 100 becomes 62.15.
   */
  public static final float kmToMiles(float value)
  {
    return 0.6215F * value;
  }
  
  /**
   * For example, 10 becomes 16.09.
   */
  public static final float milesToKm(float value)
  {
    return 1.609F * value;
  }
  
  public static final int celsiusToFahrenheit(int value)
  {
    // The cast truncates, so 37 gives 98.6 and then 98.
    return (int)(32.0F + 1.8F * value);
  }
  
  public static final int fahrenheitToCelsius(int value)
  {
    // The cast truncates toward zero. For example, 98 gives 36.67 and then 36, so a round trip
    // from 37 ends at 36. Likewise 0 gives -17.
    return (int)(0.5555556F * (value - 32));
  }
  
  public static int getGreenColor()
  {
    return Color.rgb(0, 127, 0);
  }
  
  public static int getLightGreenColor()
  {
    return Color.rgb(85, 255, 63);
  }
  
  // values 1..18 (the indexes of carModelCodes) pass through unchanged, anything else becomes 0
  public static int validateModeIndex(int value)
  {
    // 0 is the fallback for any index outside 1 to 18.
    int i = 0;
    switch (value)
    {
    case 1: 
      i = 1;
      break;
    case 2: 
      i = 2;
      break;
    case 3: 
      i = 3;
      break;
    case 4: 
      i = 4;
      break;
    case 5: 
      i = 5;
      break;
    case 6: 
      i = 6;
      break;
    case 7: 
      i = 7;
      break;
    case 8: 
      i = 8;
      break;
    case 9: 
      i = 9;
      break;
    case 10: 
      i = 10;
      break;
    case 11: 
      i = 11;
      break;
    case 12: 
      i = 12;
      break;
    case 13: 
      i = 13;
      break;
    case 14: 
      i = 14;
      break;
    case 15: 
      i = 15;
      break;
    case 16: 
      i = 16;
      break;
    case 17: 
      i = 17;
      break;
    case 18: 
      i = 18;
      break;
    default: 
      break;
    }
    return i;
  }
}
