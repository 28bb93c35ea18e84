/*
 * Holds one sample as plain ints: a 45-slot array whose slots 1 to 44 carry the channels, plus
 * five separate fields for the trip id, distance, elapsed time and position. Every named getter is
 * a fixed read of one array slot or one field, so several names can return the same value. Only
 * setChannel and the numbered setters can change a channel. The copy constructor gives the logging
 * thread a snapshot that later changes to the source cannot reach, and the long constructor
 * rebuilds a sample from a stored row. The class has no locking of its own; TimerThread takes the
 * manager's monitor around its copy.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

/**
 * One sample of the car's values. Channels 1 to 44 are the adapter's channels; the same values are
 * read under the DriveRecord column names, and under the names that the gauges and the drive meter
 * use. Besides the channels a sample holds its trip id, the trip distance in metres, the time since
 * the trip started in ms and the GPS position in millionths of a degree.
 */
public final class SensorData {
    /** channel values, index 1 to 44 (0 is unused) */
    private final int[] channels = new int[45];
    /**
     * Trip id stored with the sample. The long constructor sets it, the copy constructor carries
     * it over, and setHistoryId overwrites it when TimerThread queues a copy.
     */
    private int historyId;
    /**
     * Trip distance in metres, kept outside the channel array, so getChannel never returns it;
     * getDistance, getDriveDistance and getSampleCount all read this field.
     */
    private int distance;
    /**
     * Time since trip start in ms. setPastTime and setElapsedTime both write it, and getPastTime,
     * getElapsedMillis and getElapsedTime all read it.
     */
    private int pastTime;
    /**
     * Millionths of a degree, so 35.5 degrees is held as 35500000. Even 180 degrees (180000000)
     * stays well below Integer.MAX_VALUE (2147483647), so any valid coordinate fits.
     */
    private int latitude;
    /**
     * Same scale as latitude: -139.75 degrees is held as -139750000.
     */
    private int longitude;

    /**
     * Leaves every channel and field at 0, the Java default for int arrays and fields.
     */
    public SensorData() {
    }

    /**
     * Copies all 45 slots, including the unused slot 0, into this object's own array, so a later
     * setChannel on either object never shows in the other. A null source throws
     * NullPointerException.
     */
    public SensorData(SensorData data) {
        System.arraycopy(data.channels, 0, channels, 0, channels.length);
        historyId = data.historyId;
        distance = data.distance;
        pastTime = data.pastTime;
        latitude = data.latitude;
        longitude = data.longitude;
    }

    /** Arguments in the order of the DriveRecord table's columns. */
    public SensorData(int historyId, int speed, int rev, int water, int ign, int correct1, int correct2, int learn1, int learn2, int air, int inTemp, int throttle1, int throttle2, int inMani, int o2Volt1, int o2Volt2, int airflow1, int airflow2, int injector, int accel, int accelVolt, int egOilTemp, int tmOilTemp, int gearPos, int distance, int fuel, int pastTime, int latitude, int longitude, int throttleVolt1, int throttleVolt2, int airflowFreq1, int airflowFreq2, int steeringAngle, int brake, int accel2, int accelVolt2, int mileage, int wiper, int blinkers, int batteryVolt, int outsideAirTemp, int rightAndLeftGravity, int backAndForthGravity, int yawRate, int engineLoad, int fuelPressure, int catalystTemp, int exhaustTemp) {
        // Arguments arrive in column order, not channel order, so the second-bank values jump
        // ahead. correct2, the argument right after correct1, lands in channel 14, and learn2,
        // throttle2, o2Volt2 and airflow2 land in 15 to 18. Reordering these assignments changes
        // which getter returns which column.
        this.historyId = historyId;
        channels[1] = speed;
        channels[2] = rev;
        channels[3] = water;
        channels[4] = ign;
        channels[5] = correct1;
        channels[14] = correct2;
        channels[6] = learn1;
        channels[15] = learn2;
        channels[7] = air;
        channels[8] = inTemp;
        channels[9] = throttle1;
        channels[16] = throttle2;
        channels[10] = inMani;
        channels[11] = o2Volt1;
        channels[17] = o2Volt2;
        channels[12] = airflow1;
        channels[18] = airflow2;
        channels[13] = injector;
        channels[19] = accel;
        channels[20] = accelVolt;
        channels[21] = egOilTemp;
        channels[22] = tmOilTemp;
        channels[23] = gearPos;
        // distance, pastTime, latitude and longitude sit among the channel arguments but go to
        // fields. That is why fuel, the argument after distance, is channel 24 and throttleVolt1
        // is channel 25.
        this.distance = distance;
        channels[24] = fuel;
        this.pastTime = pastTime;
        this.latitude = latitude;
        this.longitude = longitude;
        channels[25] = throttleVolt1;
        channels[26] = throttleVolt2;
        channels[27] = airflowFreq1;
        channels[28] = airflowFreq2;
        channels[29] = steeringAngle;
        channels[30] = brake;
        channels[31] = accel2;
        channels[32] = accelVolt2;
        channels[33] = mileage;
        channels[34] = wiper;
        channels[35] = blinkers;
        channels[36] = batteryVolt;
        channels[37] = outsideAirTemp;
        channels[38] = rightAndLeftGravity;
        channels[39] = backAndForthGravity;
        channels[40] = yawRate;
        channels[41] = engineLoad;
        channels[42] = fuelPressure;
        channels[43] = catalystTemp;
        channels[44] = exhaustTemp;
    }

    /** Value of channel n (1 to 44). */
    public int getChannel(int n) {
        // No range check is made: n below 0 or above 44 throws ArrayIndexOutOfBoundsException. n =
        // 0 returns the unused slot, which stays 0 unless setChannel(0, ...) wrote it.
        return channels[n];
    }

    public void setChannel(int n, int value) {
        // Same bounds as getChannel. This and setChannel1 to setChannel44 are the only ways to
        // change a channel after construction, since the named getters have no matching setters.
        channels[n] = value;
    }

    /**
     * The numbered accessors are fixed forms of getChannel(n) and setChannel(n); for example,
     * getChannel5 reads the same slot as getCorrect1 and getAfCorrection.
     */
    public int getChannel1() {
        return channels[1];
    }

    public void setChannel1(int value) {
        channels[1] = value;
    }

    public int getChannel2() {
        return channels[2];
    }

    public void setChannel2(int value) {
        channels[2] = value;
    }

    public int getChannel3() {
        return channels[3];
    }

    public void setChannel3(int value) {
        channels[3] = value;
    }

    public int getChannel4() {
        return channels[4];
    }

    public void setChannel4(int value) {
        channels[4] = value;
    }

    public int getChannel5() {
        return channels[5];
    }

    public void setChannel5(int value) {
        channels[5] = value;
    }

    public int getChannel6() {
        return channels[6];
    }

    public void setChannel6(int value) {
        channels[6] = value;
    }

    public int getChannel7() {
        return channels[7];
    }

    public void setChannel7(int value) {
        channels[7] = value;
    }

    public int getChannel8() {
        return channels[8];
    }

    public void setChannel8(int value) {
        channels[8] = value;
    }

    public int getChannel9() {
        return channels[9];
    }

    public void setChannel9(int value) {
        channels[9] = value;
    }

    public int getChannel10() {
        return channels[10];
    }

    public void setChannel10(int value) {
        channels[10] = value;
    }

    public int getChannel11() {
        return channels[11];
    }

    public void setChannel11(int value) {
        channels[11] = value;
    }

    public int getChannel12() {
        return channels[12];
    }

    public void setChannel12(int value) {
        channels[12] = value;
    }

    public int getChannel13() {
        return channels[13];
    }

    public void setChannel13(int value) {
        channels[13] = value;
    }

    public int getChannel14() {
        return channels[14];
    }

    public void setChannel14(int value) {
        channels[14] = value;
    }

    public int getChannel15() {
        return channels[15];
    }

    public void setChannel15(int value) {
        channels[15] = value;
    }

    public int getChannel16() {
        return channels[16];
    }

    public void setChannel16(int value) {
        channels[16] = value;
    }

    public int getChannel17() {
        return channels[17];
    }

    public void setChannel17(int value) {
        channels[17] = value;
    }

    public int getChannel18() {
        return channels[18];
    }

    public void setChannel18(int value) {
        channels[18] = value;
    }

    public int getChannel19() {
        return channels[19];
    }

    public void setChannel19(int value) {
        channels[19] = value;
    }

    public int getChannel20() {
        return channels[20];
    }

    public void setChannel20(int value) {
        channels[20] = value;
    }

    public int getChannel21() {
        return channels[21];
    }

    public void setChannel21(int value) {
        channels[21] = value;
    }

    public int getChannel22() {
        return channels[22];
    }

    public void setChannel22(int value) {
        channels[22] = value;
    }

    public int getChannel23() {
        return channels[23];
    }

    public void setChannel23(int value) {
        channels[23] = value;
    }

    public int getChannel24() {
        return channels[24];
    }

    public void setChannel24(int value) {
        channels[24] = value;
    }

    public int getChannel25() {
        return channels[25];
    }

    public void setChannel25(int value) {
        channels[25] = value;
    }

    public int getChannel26() {
        return channels[26];
    }

    public void setChannel26(int value) {
        channels[26] = value;
    }

    public int getChannel27() {
        return channels[27];
    }

    public void setChannel27(int value) {
        channels[27] = value;
    }

    public int getChannel28() {
        return channels[28];
    }

    public void setChannel28(int value) {
        channels[28] = value;
    }

    public int getChannel29() {
        return channels[29];
    }

    public void setChannel29(int value) {
        channels[29] = value;
    }

    public int getChannel30() {
        return channels[30];
    }

    public void setChannel30(int value) {
        channels[30] = value;
    }

    public int getChannel31() {
        return channels[31];
    }

    public void setChannel31(int value) {
        channels[31] = value;
    }

    public int getChannel32() {
        return channels[32];
    }

    public void setChannel32(int value) {
        channels[32] = value;
    }

    public int getChannel33() {
        return channels[33];
    }

    public void setChannel33(int value) {
        channels[33] = value;
    }

    public int getChannel34() {
        return channels[34];
    }

    public void setChannel34(int value) {
        channels[34] = value;
    }

    public int getChannel35() {
        return channels[35];
    }

    public void setChannel35(int value) {
        channels[35] = value;
    }

    public int getChannel36() {
        return channels[36];
    }

    public void setChannel36(int value) {
        channels[36] = value;
    }

    public int getChannel37() {
        return channels[37];
    }

    public void setChannel37(int value) {
        channels[37] = value;
    }

    public int getChannel38() {
        return channels[38];
    }

    public void setChannel38(int value) {
        channels[38] = value;
    }

    public int getChannel39() {
        return channels[39];
    }

    public void setChannel39(int value) {
        channels[39] = value;
    }

    public int getChannel40() {
        return channels[40];
    }

    public void setChannel40(int value) {
        channels[40] = value;
    }

    public int getChannel41() {
        return channels[41];
    }

    public void setChannel41(int value) {
        channels[41] = value;
    }

    public int getChannel42() {
        return channels[42];
    }

    public void setChannel42(int value) {
        channels[42] = value;
    }

    public int getChannel43() {
        return channels[43];
    }

    public void setChannel43(int value) {
        channels[43] = value;
    }

    public int getChannel44() {
        return channels[44];
    }

    public void setChannel44(int value) {
        channels[44] = value;
    }

    public int getHistoryId() {
        return historyId;
    }

    /**
     * TimerThread stamps each queued copy with the trip's id here, replacing whatever id the copy
     * carried over from the source.
     */
    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    public int getSpeed() {
        return channels[1];
    }

    public int getRev() {
        return channels[2];
    }

    public int getWater() {
        return channels[3];
    }

    public int getIgn() {
        return channels[4];
    }

    public int getCorrect1() {
        return channels[5];
    }

    /**
     * Second-bank values live in channels 14 to 18, not next to their first-bank partners:
     * getCorrect2 reads 14, while getCorrect1 reads 5.
     */
    public int getCorrect2() {
        return channels[14];
    }

    public int getLearn1() {
        return channels[6];
    }

    public int getLearn2() {
        return channels[15];
    }

    public int getAir() {
        return channels[7];
    }

    public int getInTemp() {
        return channels[8];
    }

    public int getThrottle1() {
        return channels[9];
    }

    public int getThrottle2() {
        return channels[16];
    }

    public int getInMani() {
        return channels[10];
    }

    public int getO2Volt1() {
        return channels[11];
    }

    public int getO2Volt2() {
        return channels[17];
    }

    public int getAirflow1() {
        return channels[12];
    }

    public int getAirflow2() {
        return channels[18];
    }

    public int getInjector() {
        return channels[13];
    }

    public int getAccel() {
        return channels[19];
    }

    public int getAccelVolt() {
        return channels[20];
    }

    public int getEgOilTemp() {
        return channels[21];
    }

    public int getTmOilTemp() {
        return channels[22];
    }

    public int getGearPos() {
        return channels[23];
    }

    /**
     * Reads the field, not a channel; setChannel calls never change what this returns.
     */
    public int getDistance() {
        return distance;
    }

    public int getFuel() {
        return channels[24];
    }

    public int getPastTime() {
        return pastTime;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public int getThrottleVolt1() {
        return channels[25];
    }

    public int getThrottleVolt2() {
        return channels[26];
    }

    public int getAirflowFreq1() {
        return channels[27];
    }

    public int getAirflowFreq2() {
        return channels[28];
    }

    public int getSteeringAngle() {
        return channels[29];
    }

    public int getBrake() {
        return channels[30];
    }

    public int getAccel2() {
        return channels[31];
    }

    public int getAccelVolt2() {
        return channels[32];
    }

    public int getMileage() {
        return channels[33];
    }

    public int getWiper() {
        return channels[34];
    }

    public int getBlinkers() {
        return channels[35];
    }

    public int getBatteryVolt() {
        return channels[36];
    }

    public int getOutsideAirTemp() {
        return channels[37];
    }

    public int getRightAndLeftGravity() {
        return channels[38];
    }

    public int getBackAndForthGravity() {
        return channels[39];
    }

    public int getYawRate() {
        return channels[40];
    }

    public int getEngineLoad() {
        return channels[41];
    }

    public int getFuelPressure() {
        return channels[42];
    }

    public int getCatalystTemp() {
        return channels[43];
    }

    public int getExhaustTemp() {
        return channels[44];
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setPastTime(int pastTime) {
        this.pastTime = pastTime;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    /**
     * Writes the same field as setPastTime, so either name gives the same result.
     */
    public void setElapsedTime(int pastTime) {
        this.pastTime = pastTime;
    }

    /**
     * The names from here down are further aliases of the same slots: getRevolution and getRpm
     * both read channel 2, and getThrottle reads channel 9, like getThrottle1.
     */
    public int getRevolution() {
        return channels[2];
    }

    public int getWaterTemp() {
        return channels[3];
    }

    public int getIgnitionTiming() {
        return channels[4];
    }

    public int getAfCorrection() {
        return channels[5];
    }

    public int getSecondaryAfCorrection() {
        return channels[14];
    }

    public int getAfLearn1() {
        return channels[6];
    }

    public int getAfLearn2() {
        return channels[15];
    }

    public int getAirIntake() {
        return channels[7];
    }

    public int getIntakeAirTemp() {
        return channels[8];
    }

    public int getThrottle() {
        return channels[9];
    }

    public int getIntakeManifoldPressure() {
        return channels[10];
    }

    public int getO2Voltage1() {
        return channels[11];
    }

    public int getO2Voltage2() {
        return channels[17];
    }

    public int getAirflow() {
        return channels[12];
    }

    public int getSecondaryAirflow() {
        return channels[18];
    }

    public int getInjectorTime() {
        return channels[13];
    }

    public int getAccelPosition() {
        return channels[19];
    }

    public int getGearPosition() {
        return channels[23];
    }

    public int getDriveDistance() {
        return distance;
    }

    /**
     * Reads channel 25, the value getThrottleVolt1 returns.
     */
    public int getThrottleVolt() {
        return channels[25];
    }

    public int getAirflowFrequency() {
        return channels[27];
    }

    public int getSecondaryAirflowFrequency() {
        return channels[28];
    }

    /**
     * Reads channel 32, the value getAccelVolt2 returns, whereas getAccelVolt reads channel 20.
     */
    public int getAccelVoltage() {
        return channels[32];
    }

    public int getWiperState() {
        return channels[34];
    }

    public int getBatteryVoltage() {
        return channels[36];
    }

    /**
     * Reads channel 38, the value getRightAndLeftGravity returns.
     */
    public int getLateralGravity() {
        return channels[38];
    }

    public int getCatalystTemperature() {
        return channels[43];
    }

    public int getRpm() {
        return channels[2];
    }

    public int getAccelPercent() {
        return channels[19];
    }

    public int getElapsedMillis() {
        return pastTime;
    }

    /**
     * Returns the distance field, the same value as getDistance and getDriveDistance.
     */
    public int getSampleCount() {
        return distance;
    }

    public int getElapsedTime() {
        return pastTime;
    }
}
