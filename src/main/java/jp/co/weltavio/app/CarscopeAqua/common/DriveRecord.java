/*
 * Value object for one DriveHistory row. Scalar fields are set by the fourteen-argument
 * constructor or by setters. The supported flags sit in one array indexed by channel number, with
 * a separate distance flag beside it. Each array slot is reachable under several names: a
 * setChannelNSupported setter, a named setter and getter such as setSpeedSupported and
 * isSpeedSupported, and a hasGaugeN reader whose N is a gauge slot, not the channel. The last
 * write to a slot wins, whichever name wrote it. Slot 0 is never read or written, and setters
 * store values as given, with no range checks.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

/**
 * One drive, as kept in the DriveHistory table: its times, distance (m), start and end positions
 * (millionths of a degree), average fuel economy, average and top speed, trouble codes and the
 * channels that the car supported. The table's column names are kept as second names of the same
 * values: integration_id is the integration number, car_type the protocol type. A supported flag is
 * kept per channel; the fuel column is channel 24's flag (channels 1, 2 and 13 together) and
 * the distance column is derived from channel 1. hasGaugeN answers for gauge slot N.
 */
public final class DriveRecord {
    /**
     * Row key; DataHelper passes it to CarscopeDataManager.loadPages to fetch this drive's
     * samples.
     */
    private int id;
    /**
     * Returned by both getIntegrationNumber and getIntegrationId.
     */
    private int integrationNumber;
    /**
     * Returned by both getProtocolType and getCarType.
     */
    private int protocolType;
    private long startTime;
    private long endTime;
    private int distance;
    private int startLatitude;
    private int startLongitude;
    private int endLatitude;
    private int endLongitude;
    /**
     * Written by setAverageFuel and read by getAverageFuel further down.
     */
    private int averageFuel;
    private int averageSpeed;
    /**
     * Written by setMaxSpeed and read by getMaxSpeed further down.
     */
    private int maxSpeed;
    /**
     * Null after the no-argument constructor until setTroubleCode or the full constructor supplies
     * it.
     */
    private String troubleCode;
    /** supported flag per channel, index 1 to 44 */
    private final boolean[] supported = new boolean[45];
    /**
     * Kept outside the array. setDistanceSupported and setDerivedChannelSupported write it;
     * isDistanceSupported and hasGauge25 read it.
     */
    private boolean distanceSupported;

    /**
     * Leaves every number 0, troubleCode null and every flag false.
     */
    public DriveRecord() {
    }

    /**
     * Stores integrationId as integrationNumber and carType as protocolType. It sets no supported
     * flag, so all flags stay false until a setter runs.
     */
    public DriveRecord(int id, int integrationId, int carType, long startTime, long endTime, int distance,
            int startLatitude, int startLongitude, int endLatitude, int endLongitude, int averageFuel,
            int averageSpeed, int maxSpeed, String troubleCode) {
        this.id = id;
        this.integrationNumber = integrationId;
        this.protocolType = carType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.distance = distance;
        this.startLatitude = startLatitude;
        this.startLongitude = startLongitude;
        this.endLatitude = endLatitude;
        this.endLongitude = endLongitude;
        this.averageFuel = averageFuel;
        this.averageSpeed = averageSpeed;
        this.maxSpeed = maxSpeed;
        this.troubleCode = troubleCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIntegrationNumber() {
        return integrationNumber;
    }

    public void setIntegrationNumber(int integrationNumber) {
        this.integrationNumber = integrationNumber;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(int startLatitude) {
        this.startLatitude = startLatitude;
    }

    public int getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(int startLongitude) {
        this.startLongitude = startLongitude;
    }

    public int getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(int endLatitude) {
        this.endLatitude = endLatitude;
    }

    public int getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(int endLongitude) {
        this.endLongitude = endLongitude;
    }

    public void setAverageFuel(int averageFuel) {
        this.averageFuel = averageFuel;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setTroubleCode(String troubleCode) {
        this.troubleCode = troubleCode;
    }

    /**
     * Alias of getIntegrationNumber; both read the same field.
     */
    public int getIntegrationId() {
        return integrationNumber;
    }

    /**
     * Alias of getProtocolType; both read the same field.
     */
    public int getCarType() {
        return protocolType;
    }

    public int getAverageFuel() {
        return averageFuel;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public String getTroubleCode() {
        return troubleCode;
    }

    /**
     * Slot 1, shared with setSpeedSupported, isSpeedSupported and hasGauge0.
     */
    public void setChannel1Supported(boolean value) {
        supported[1] = value;
    }

    /**
     * Slot 2, shared with setRevSupported, isRevSupported and hasGauge1.
     */
    public void setChannel2Supported(boolean value) {
        supported[2] = value;
    }

    /**
     * Slot 3, shared with the water pair and hasGauge2.
     */
    public void setChannel3Supported(boolean value) {
        supported[3] = value;
    }

    /**
     * Slot 4, shared with the ign pair and hasGauge3.
     */
    public void setChannel4Supported(boolean value) {
        supported[4] = value;
    }

    /**
     * Slot 5, shared with the Correct1 pair and hasGauge4.
     */
    public void setChannel5Supported(boolean value) {
        supported[5] = value;
    }

    /**
     * Slot 6, shared with the Learn1 pair; read as gauge 6.
     */
    public void setChannel6Supported(boolean value) {
        supported[6] = value;
    }

    /**
     * Slot 7, shared with the air pair; read as gauge 8, not 7.
     */
    public void setChannel7Supported(boolean value) {
        supported[7] = value;
    }

    /**
     * Slot 8, shared with the InTemp pair; read as gauge 9.
     */
    public void setChannel8Supported(boolean value) {
        supported[8] = value;
    }

    /**
     * Slot 9, shared with the Throttle1 pair; read as gauge 10.
     */
    public void setChannel9Supported(boolean value) {
        supported[9] = value;
    }

    /**
     * Slot 10, shared with the InMani pair; read as gauge 12.
     */
    public void setChannel10Supported(boolean value) {
        supported[10] = value;
    }

    /**
     * Slot 11, shared with the O2Volt1 pair; read as gauge 13.
     */
    public void setChannel11Supported(boolean value) {
        supported[11] = value;
    }

    /**
     * Slot 12, shared with the Airflow1 pair; read as gauge 15.
     */
    public void setChannel12Supported(boolean value) {
        supported[12] = value;
    }

    /**
     * Slot 13, shared with the injector pair; read as gauge 17.
     */
    public void setChannel13Supported(boolean value) {
        supported[13] = value;
    }

    /**
     * Slot 14 holds Correct2, the second of the Correct pair whose first is slot 5; read as gauge
     * 5.
     */
    public void setChannel14Supported(boolean value) {
        supported[14] = value;
    }

    /**
     * Slot 14 is followed by Learn2 in slot 15, the partner of Learn1 in slot 6; read as gauge 7.
     */
    public void setChannel15Supported(boolean value) {
        supported[15] = value;
    }

    /**
     * Slot 16, the Throttle2 pair and partner of slot 9; read as gauge 11.
     */
    public void setChannel16Supported(boolean value) {
        supported[16] = value;
    }

    /**
     * Slot 17, the O2Volt2 pair and partner of slot 11; read as gauge 14.
     */
    public void setChannel17Supported(boolean value) {
        supported[17] = value;
    }

    /**
     * Slot 18, the Airflow2 pair and partner of slot 12; read as gauge 16.
     */
    public void setChannel18Supported(boolean value) {
        supported[18] = value;
    }

    /**
     * Slot 19, shared with the accel pair; read as gauge 18.
     */
    public void setChannel19Supported(boolean value) {
        supported[19] = value;
    }

    /**
     * Slot 20, shared with the AccelVolt pair; read as gauge 19.
     */
    public void setChannel20Supported(boolean value) {
        supported[20] = value;
    }

    /**
     * Slot 21, shared with the EgOilTemp pair; read as gauge 20.
     */
    public void setChannel21Supported(boolean value) {
        supported[21] = value;
    }

    /**
     * Slot 22, shared with the TmOilTemp pair; read as gauge 21.
     */
    public void setChannel22Supported(boolean value) {
        supported[22] = value;
    }

    /**
     * Slot 23, shared with the GearPos pair; read as gauge 22.
     */
    public void setChannel23Supported(boolean value) {
        supported[23] = value;
    }

    /**
     * Numbering jumps from 23 to 25 here. Slot 24 is written only by setCombinedChannelsSupported
     * or setFuelSupported. Slot 25 is shared with the ThrottleVolt1 pair and read as gauge 29.
     */
    public void setChannel25Supported(boolean value) {
        supported[25] = value;
    }

    /**
     * Slot 26, shared with the ThrottleVolt2 pair; read as gauge 30.
     */
    public void setChannel26Supported(boolean value) {
        supported[26] = value;
    }

    /**
     * Slot 27, shared with the AirflowFreq1 pair; read as gauge 31.
     */
    public void setChannel27Supported(boolean value) {
        supported[27] = value;
    }

    /**
     * Slot 28, shared with the AirflowFreq2 pair; read as gauge 32.
     */
    public void setChannel28Supported(boolean value) {
        supported[28] = value;
    }

    /**
     * Slot 29, shared with the SteeringAngle pair; read as gauge 27.
     */
    public void setChannel29Supported(boolean value) {
        supported[29] = value;
    }

    /**
     * Slot 30, shared with the brake pair; read as gauge 28.
     */
    public void setChannel30Supported(boolean value) {
        supported[30] = value;
    }

    /**
     * Slot 31, shared with the Accel2 pair; read as gauge 33.
     */
    public void setChannel31Supported(boolean value) {
        supported[31] = value;
    }

    /**
     * Slot 32, shared with the AccelVolt2 pair; read as gauge 34.
     */
    public void setChannel32Supported(boolean value) {
        supported[32] = value;
    }

    /**
     * Slot 33, shared with setMileage and isMileage; read as gauge 35.
     */
    public void setChannel33Supported(boolean value) {
        supported[33] = value;
    }

    /**
     * Slot 34, shared with the wiper pair; read as gauge 36.
     */
    public void setChannel34Supported(boolean value) {
        supported[34] = value;
    }

    /**
     * Slot 35, shared with the blinkers pair; read as gauge 37.
     */
    public void setChannel35Supported(boolean value) {
        supported[35] = value;
    }

    /**
     * Slot 36, shared with the BatteryVolt pair; read as gauge 38.
     */
    public void setChannel36Supported(boolean value) {
        supported[36] = value;
    }

    /**
     * Slot 37, shared with the OutsideAirTemp pair; read as gauge 39.
     */
    public void setChannel37Supported(boolean value) {
        supported[37] = value;
    }

    /**
     * Slot 38, shared with the RightAndLeftGravity pair; read as gauge 40.
     */
    public void setChannel38Supported(boolean value) {
        supported[38] = value;
    }

    /**
     * Slot 39, shared with the BackAndForthGravity pair; read as gauge 41.
     */
    public void setChannel39Supported(boolean value) {
        supported[39] = value;
    }

    /**
     * Slot 40, shared with the yawrate pair; read as gauge 42.
     */
    public void setChannel40Supported(boolean value) {
        supported[40] = value;
    }

    /**
     * Slot 41, shared with the EngineLoad pair; read as gauge 43.
     */
    public void setChannel41Supported(boolean value) {
        supported[41] = value;
    }

    /**
     * Slot 42, shared with the FuelPressure pair; read as gauge 44.
     */
    public void setChannel42Supported(boolean value) {
        supported[42] = value;
    }

    /**
     * Slot 43, shared with the CatalystTemp pair; read as gauge 45.
     */
    public void setChannel43Supported(boolean value) {
        supported[43] = value;
    }

    /**
     * Slot 44 is the highest index the 45-element array holds. It is shared with the ExhaustTemp
     * pair and read as gauge 46.
     */
    public void setChannel44Supported(boolean value) {
        supported[44] = value;
    }

    /**
     * Slot 24, the same flag as setFuelSupported, isFuelSupported and hasGauge23. It is stored as
     * one flag of its own; nothing here derives it from slots 1, 2 and 13.
     */
    public void setCombinedChannelsSupported(boolean value) {
        supported[24] = value;
    }

    /**
     * Writes the separate distance flag, the same one setDistanceSupported writes.
     */
    public void setDerivedChannelSupported(boolean value) {
        distanceSupported = value;
    }

    /**
     * The named pairs from here on read and write the same slots as the setChannelNSupported
     * setters above; for example, isSpeedSupported and hasGauge0 both answer slot 1.
     */
    public boolean isSpeedSupported() {
        return supported[1];
    }

    public void setSpeedSupported(boolean value) {
        supported[1] = value;
    }

    public boolean isRevSupported() {
        return supported[2];
    }

    public void setRevSupported(boolean value) {
        supported[2] = value;
    }

    public boolean isWaterSupported() {
        return supported[3];
    }

    public void setWaterSupported(boolean value) {
        supported[3] = value;
    }

    public boolean isIgnSupported() {
        return supported[4];
    }

    public void setIgnSupported(boolean value) {
        supported[4] = value;
    }

    public boolean isCorrect1Supported() {
        return supported[5];
    }

    public void setCorrect1Supported(boolean value) {
        supported[5] = value;
    }

    /**
     * Correct2 sits at slot 14, not 6; the "2" variants of correct, learn, throttle, O2 volt and
     * airflow occupy slots 14 to 18.
     */
    public boolean isCorrect2Supported() {
        return supported[14];
    }

    public void setCorrect2Supported(boolean value) {
        supported[14] = value;
    }

    public boolean isLearn1Supported() {
        return supported[6];
    }

    public void setLearn1Supported(boolean value) {
        supported[6] = value;
    }

    public boolean isLearn2Supported() {
        return supported[15];
    }

    public void setLearn2Supported(boolean value) {
        supported[15] = value;
    }

    public boolean isAirSupported() {
        return supported[7];
    }

    public void setAirSupported(boolean value) {
        supported[7] = value;
    }

    public boolean isInTempSupported() {
        return supported[8];
    }

    public void setInTempSupported(boolean value) {
        supported[8] = value;
    }

    public boolean isThrottle1Supported() {
        return supported[9];
    }

    public void setThrottle1Supported(boolean value) {
        supported[9] = value;
    }

    public boolean isThrottle2Supported() {
        return supported[16];
    }

    public void setThrottle2Supported(boolean value) {
        supported[16] = value;
    }

    public boolean isInManiSupported() {
        return supported[10];
    }

    public void setInManiSupported(boolean value) {
        supported[10] = value;
    }

    public boolean isO2Volt1Supported() {
        return supported[11];
    }

    public void setO2Volt1Supported(boolean value) {
        supported[11] = value;
    }

    public boolean isO2Volt2Supported() {
        return supported[17];
    }

    public void setO2Volt2Supported(boolean value) {
        supported[17] = value;
    }

    public boolean isAirflow1Supported() {
        return supported[12];
    }

    public void setAirflow1Supported(boolean value) {
        supported[12] = value;
    }

    public boolean isAirflow2Supported() {
        return supported[18];
    }

    public void setAirflow2Supported(boolean value) {
        supported[18] = value;
    }

    public boolean isInjectorSupported() {
        return supported[13];
    }

    public void setInjectorSupported(boolean value) {
        supported[13] = value;
    }

    public boolean isAccelSupported() {
        return supported[19];
    }

    public void setAccelSupported(boolean value) {
        supported[19] = value;
    }

    public boolean isAccelVoltSupported() {
        return supported[20];
    }

    public void setAccelVoltSupported(boolean value) {
        supported[20] = value;
    }

    public boolean isEgOilTempSupported() {
        return supported[21];
    }

    public void setEgOilTempSupported(boolean value) {
        supported[21] = value;
    }

    public boolean isTmOilTempSupported() {
        return supported[22];
    }

    public void setTmOilTempSupported(boolean value) {
        supported[22] = value;
    }

    public boolean isGearPosSupported() {
        return supported[23];
    }

    public void setGearPosSupported(boolean value) {
        supported[23] = value;
    }

    /**
     * Slot 24 again, so a later setCombinedChannelsSupported call overrides this setter and the
     * reverse.
     */
    public boolean isFuelSupported() {
        return supported[24];
    }

    public void setFuelSupported(boolean value) {
        supported[24] = value;
    }

    /**
     * Reads the separate field rather than the array, so no channel number belongs to distance.
     */
    public boolean isDistanceSupported() {
        return distanceSupported;
    }

    public void setDistanceSupported(boolean value) {
        distanceSupported = value;
    }

    public boolean isThrottleVolt1Supported() {
        return supported[25];
    }

    public void setThrottleVolt1Supported(boolean value) {
        supported[25] = value;
    }

    public boolean isThrottleVolt2Supported() {
        return supported[26];
    }

    public void setThrottleVolt2Supported(boolean value) {
        supported[26] = value;
    }

    public boolean isAirflowFreq1Supported() {
        return supported[27];
    }

    public void setAirflowFreq1Supported(boolean value) {
        supported[27] = value;
    }

    public boolean isAirflowFreq2Supported() {
        return supported[28];
    }

    public void setAirflowFreq2Supported(boolean value) {
        supported[28] = value;
    }

    public boolean isSteeringAngleSupported() {
        return supported[29];
    }

    public void setSteeringAngleSupported(boolean value) {
        supported[29] = value;
    }

    public boolean isBrakeSupported() {
        return supported[30];
    }

    public void setBrakeSupported(boolean value) {
        supported[30] = value;
    }

    public boolean isAccel2Supported() {
        return supported[31];
    }

    public void setAccel2Supported(boolean value) {
        supported[31] = value;
    }

    public boolean isAccelVolt2Supported() {
        return supported[32];
    }

    public void setAccelVolt2Supported(boolean value) {
        supported[32] = value;
    }

    /**
     * isMileage through isExhaustTemp drop the Supported suffix but read slots 33 to 44 in order,
     * like the other getters.
     */
    public boolean isMileage() {
        return supported[33];
    }

    public void setMileage(boolean value) {
        supported[33] = value;
    }

    public boolean isWiper() {
        return supported[34];
    }

    public void setWiper(boolean value) {
        supported[34] = value;
    }

    public boolean isBlinkers() {
        return supported[35];
    }

    public void setBlinkers(boolean value) {
        supported[35] = value;
    }

    public boolean isBatteryVolt() {
        return supported[36];
    }

    public void setBatteryVolt(boolean value) {
        supported[36] = value;
    }

    public boolean isOutsideAirTemp() {
        return supported[37];
    }

    public void setOutsideAirTemp(boolean value) {
        supported[37] = value;
    }

    public boolean isRightAndLeftGravity() {
        return supported[38];
    }

    public void setRightAndLeftGravity(boolean value) {
        supported[38] = value;
    }

    public boolean isBackAndForthGravity() {
        return supported[39];
    }

    public void setBackAndForthGravity(boolean value) {
        supported[39] = value;
    }

    public boolean isYawrate() {
        return supported[40];
    }

    public void setYawrate(boolean value) {
        supported[40] = value;
    }

    public boolean isEngineLoad() {
        return supported[41];
    }

    public void setEngineLoad(boolean value) {
        supported[41] = value;
    }

    public boolean isFuelPressure() {
        return supported[42];
    }

    public void setFuelPressure(boolean value) {
        supported[42] = value;
    }

    public boolean isCatalystTemp() {
        return supported[43];
    }

    public void setCatalystTemp(boolean value) {
        supported[43] = value;
    }

    public boolean isExhaustTemp() {
        return supported[44];
    }

    public void setExhaustTemp(boolean value) {
        supported[44] = value;
    }

    /**
     * Gauge slots 0 to 4 read channels 1 to 5 in order; from slot 5 on, each first-sensor channel
     * is followed by its second-sensor partner.
     */
    public boolean hasGauge0() {
        return supported[1];
    }

    public boolean hasGauge1() {
        return supported[2];
    }

    public boolean hasGauge2() {
        return supported[3];
    }

    public boolean hasGauge3() {
        return supported[4];
    }

    public boolean hasGauge4() {
        return supported[5];
    }

    /**
     * Gauge 5 jumps to channel 14, so the two corrections sit side by side: gauge 4 is channel 5
     * and gauge 5 is channel 14.
     */
    public boolean hasGauge5() {
        return supported[14];
    }

    public boolean hasGauge6() {
        return supported[6];
    }

    /**
     * The same interleaving repeats: gauge 6 is Learn1 (channel 6) and gauge 7 is Learn2 (channel
     * 15).
     */
    public boolean hasGauge7() {
        return supported[15];
    }

    public boolean hasGauge8() {
        return supported[7];
    }

    public boolean hasGauge9() {
        return supported[8];
    }

    public boolean hasGauge10() {
        return supported[9];
    }

    /**
     * Gauge 10 is Throttle1 (channel 9) and gauge 11 is Throttle2 (channel 16).
     */
    public boolean hasGauge11() {
        return supported[16];
    }

    public boolean hasGauge12() {
        return supported[10];
    }

    public boolean hasGauge13() {
        return supported[11];
    }

    /**
     * Gauges 13 and 14 pair O2 volt channels 11 and 17; gauges 15 and 16 pair airflow channels 12
     * and 18.
     */
    public boolean hasGauge14() {
        return supported[17];
    }

    public boolean hasGauge15() {
        return supported[12];
    }

    public boolean hasGauge16() {
        return supported[18];
    }

    public boolean hasGauge17() {
        return supported[13];
    }

    /**
     * From gauge 18 to 23 the channel is the gauge plus one: gauge 18 is channel 19 and gauge 23
     * is channel 24.
     */
    public boolean hasGauge18() {
        return supported[19];
    }

    public boolean hasGauge19() {
        return supported[20];
    }

    public boolean hasGauge20() {
        return supported[21];
    }

    public boolean hasGauge21() {
        return supported[22];
    }

    public boolean hasGauge22() {
        return supported[23];
    }

    public boolean hasGauge23() {
        return supported[24];
    }

    /**
     * Gauge 25 answers the separate distance flag, not an array slot.
     */
    public boolean hasGauge25() {
        return distanceSupported;
    }

    /**
     * Gauges 27 and 28 read channels 29 and 30, steering angle and brake, ahead of gauges 29 to
     * 32, which read channels 25 to 28.
     */
    public boolean hasGauge27() {
        return supported[29];
    }

    public boolean hasGauge28() {
        return supported[30];
    }

    public boolean hasGauge29() {
        return supported[25];
    }

    public boolean hasGauge30() {
        return supported[26];
    }

    public boolean hasGauge31() {
        return supported[27];
    }

    public boolean hasGauge32() {
        return supported[28];
    }

    /**
     * From gauge 33 to 46 the channel is the gauge minus 2: gauge 33 is channel 31 and gauge 46 is
     * channel 44.
     */
    public boolean hasGauge33() {
        return supported[31];
    }

    public boolean hasGauge34() {
        return supported[32];
    }

    public boolean hasGauge35() {
        return supported[33];
    }

    public boolean hasGauge36() {
        return supported[34];
    }

    public boolean hasGauge37() {
        return supported[35];
    }

    public boolean hasGauge38() {
        return supported[36];
    }

    public boolean hasGauge39() {
        return supported[37];
    }

    public boolean hasGauge40() {
        return supported[38];
    }

    public boolean hasGauge41() {
        return supported[39];
    }

    public boolean hasGauge42() {
        return supported[40];
    }

    public boolean hasGauge43() {
        return supported[41];
    }

    public boolean hasGauge44() {
        return supported[42];
    }

    public boolean hasGauge45() {
        return supported[43];
    }

    public boolean hasGauge46() {
        return supported[44];
    }
}
