/*
 * Holds one trip's figures as plain fields: history and group ids, start and end times, distance,
 * and paired values for fuel economy and for each driving metric. Three constructors build it: an
 * all-zero default, a positional one taking every field, and a copy constructor. Each of the
 * fifteen fields has exactly one getter and one setter, both reading or writing that field
 * directly.
 */
package jp.co.weltavio.app.CarscopeAqua.Aquarium.common;

/**
 * One row of the FishHistory table. A value holder with no checks, so any value is accepted,
 * including negative counts or times. No setter updates another field.
 */
public final class FishState {

	private int historyId = 0;
	private int groupId = 0;
	/**
	 * Nothing ties endTime to startTime. A caller computing endTime - startTime gets whatever was
	 * stored, which is 0 for a default instance.
	 */
	private long startTime = 0;
	private long endTime = 0;
	private int distance = 0;
	// 平均燃費・目標燃費
	private float fuelEconomy = 0;
	/**
	 * fuelEconomy and fuelTarget are floats. A ratio such as fuelEconomy / fuelTarget on a default
	 * instance is 0f / 0f, which gives NaN rather than an exception.
	 */
	private float fuelTarget = 0;
	// ﾌﾝﾜﾘｽﾀｰﾄ実測値・目標値
	private int funwariStart = 0;
	private int measureFunwariStart = 0;
	// ﾌﾝﾜﾘﾄﾞﾗｲﾌﾞ実測値・目標値
	private int funwariDrive = 0;
	private int measureFunwariDrive = 0;
	// ｱｸｾﾙｵﾌ走行時間実測値
	private long accelOffTime = 0;
	// ｱｸｾﾙｵﾌ走行時間目標値
	private long measureAccelOffTime = 0;
	// ｱｲﾄﾞﾘﾝｸﾞｽﾄｯﾌﾟ時間実測値
	private long nonIdlingTime = 0;
	// ｱｲﾄﾞﾘﾝｸﾞｽﾄｯﾌﾟ時間目標値
	private long measureNonIdlingTime = 0;

	// デフォルトコンストラクタ
	public FishState() {
		// The default constructor assigns the same zero values as the field initializers, so new
		// FishState() always starts with every field at zero.
		this.historyId = 0;
		this.groupId = 0;
		this.startTime = 0;
		this.endTime = 0;
		this.distance = 0;
		// 平均燃費・目標燃費
		this.fuelEconomy = 0;
		this.fuelTarget = 0;
		// ﾌﾝﾜﾘｽﾀｰﾄ実測値・目標値
		this.funwariStart = 0;
		this.measureFunwariStart = 0;
		// ﾌﾝﾜﾘﾄﾞﾗｲﾌﾞ実測値・目標値
		this.funwariDrive = 0;
		this.measureFunwariDrive = 0;
		// ｱｸｾﾙｵﾌ走行時間実測値
		this.accelOffTime = 0;
		// ｱｸｾﾙｵﾌ走行時間目標値
		this.measureAccelOffTime = 0;
		// ｱｲﾄﾞﾘﾝｸﾞｽﾄｯﾌﾟ時間実測値
		this.nonIdlingTime = 0;
		// ｱｲﾄﾞﾘﾝｸﾞｽﾄｯﾌﾟ時間目標値
		this.measureNonIdlingTime = 0;
	}
	// コンストラクタ
	public FishState(int historyId, int groupId, long startTime, long endTime,
		int distance, float fuelEconomy, float fuelTarget, int funwariStart, int measureFunwariStart,
		int funwariDrive, int measureFunwariDrive,
		long accelOffTime, long measureAccelOffTime, long nonIdlingTime, long measureNonIdlingTime) {
		// Arguments are positional and several share a type. Swapping funwariDrive and
		// measureFunwariDrive, or any two of the trailing long time values, still compiles.
		this.historyId = historyId;
		this.groupId = groupId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.distance = distance;
		// 平均燃費・目標燃費
		this.fuelEconomy = fuelEconomy;
		this.fuelTarget = fuelTarget;
		// ﾌﾝﾜﾘｽﾀｰﾄ実測値・目標値
		this.funwariStart = funwariStart;
		this.measureFunwariStart = measureFunwariStart;
		// ﾌﾝﾜﾘﾄﾞﾗｲﾌﾞ実測値・目標値
		this.funwariDrive = funwariDrive;
		this.measureFunwariDrive = measureFunwariDrive;
		// ｱｸｾﾙｵﾌ走行時間実測値
		this.accelOffTime = accelOffTime;
		// ｱｸｾﾙｵﾌ走行時間目標値
		this.measureAccelOffTime = measureAccelOffTime;
		// ｱｲﾄﾞﾘﾝｸﾞｽﾄｯﾌﾟ時間実測値
		this.nonIdlingTime = nonIdlingTime;
		// ｱｲﾄﾞﾘﾝｸﾞｽﾄｯﾌﾟ時間目標値
		this.measureNonIdlingTime = measureNonIdlingTime;
	}
	// コピーコンストラクタ
	public FishState(FishState f) {
		// Every field is a primitive, so the copy shares no state with f, and later setters on
		// either object leave the other alone. Passing null throws NullPointerException at the
		// first read.
		this.historyId = f.historyId;
		this.groupId = f.groupId;
		this.startTime = f.startTime;
		this.endTime = f.endTime;
		this.distance = f.distance;
		// 平均燃費・目標燃費
		this.fuelEconomy = f.fuelEconomy;
		this.fuelTarget = f.fuelTarget;
		// ﾌﾝﾜﾘｽﾀｰﾄ実測値・目標値
		this.funwariStart = f.funwariStart;
		this.measureFunwariStart = f.measureFunwariStart;
		// ﾌﾝﾜﾘﾄﾞﾗｲﾌﾞ実測値・目標値
		this.funwariDrive = f.funwariDrive;
		this.measureFunwariDrive = f.measureFunwariDrive;
		// ｱｸｾﾙｵﾌ走行時間実測値
		this.accelOffTime = f.accelOffTime;
		// ｱｸｾﾙｵﾌ走行時間目標値
		this.measureAccelOffTime = f.measureAccelOffTime;
		// ｱｲﾄﾞﾘﾝｸﾞｽﾄｯﾌﾟ時間実測値
		this.nonIdlingTime = f.nonIdlingTime;
		// ｱｲﾄﾞﾘﾝｸﾞｽﾄｯﾌﾟ時間目標値
		this.measureNonIdlingTime = f.measureNonIdlingTime;
	}

	public int getHistoryId() {
		return this.historyId;
	}

	public void setFuelEconomy(float fuelEconomy) {
		this.fuelEconomy = fuelEconomy;
	}

	/**
	 * Changing historyId or groupId alone leaves the measured values untouched. A copy made with
	 * FishState(f) and then given a new id keeps all of f's other values.
	 */
	public void setHistoryId(int historyId) {
		this.historyId = historyId;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int getGroupId() {
		return this.groupId;
	}

	public void setFuelTarget(float fuelTarget) {
		this.fuelTarget = fuelTarget;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getStartTime() {
		return this.startTime;
	}

	/**
	 * distance is an int, while the four time fields are longs, so these two kinds of values need
	 * different types when they are combined.
	 */
	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setAccelOffTime(long accelOffTime) {
		this.accelOffTime = accelOffTime;
	}

	public long getEndTime() {
		return this.endTime;
	}

	public void setFunwariStart(int funwariStart) {
		this.funwariStart = funwariStart;
	}

	public void setMeasureAccelOffTime(long measureAccelOffTime) {
		this.measureAccelOffTime = measureAccelOffTime;
	}

	public int getDistance() {
		return this.distance;
	}

	public void setMeasureFunwariStart(int measureFunwariStart) {
		this.measureFunwariStart = measureFunwariStart;
	}

	public void setNonIdlingTime(long nonIdlingTime) {
		this.nonIdlingTime = nonIdlingTime;
	}

	/**
	 * Returns the float exactly as it was stored, with no rounding, and 0.0f until it is set.
	 */
	public float getFuelEconomy() {
		return this.fuelEconomy;
	}

	public void setFunwariDrive(int funwariDrive) {
		this.funwariDrive = funwariDrive;
	}

	public void setMeasureNonIdlingTime(long measureNonIdlingTime) {
		this.measureNonIdlingTime = measureNonIdlingTime;
	}

	public float getFuelTarget() {
		return this.fuelTarget;
	}

	public void setMeasureFunwariDrive(int measureFunwariDrive) {
		this.measureFunwariDrive = measureFunwariDrive;
	}

	public int getFunwariStart() {
		return this.funwariStart;
	}

	public int getMeasureFunwariStart() {
		return this.measureFunwariStart;
	}

	public int getFunwariDrive() {
		return this.funwariDrive;
	}

	public int getMeasureFunwariDrive() {
		return this.measureFunwariDrive;
	}

	public long getAccelOffTime() {
		return this.accelOffTime;
	}

	public long getMeasureAccelOffTime() {
		return this.measureAccelOffTime;
	}

	public long getNonIdlingTime() {
		return this.nonIdlingTime;
	}

	public long getMeasureNonIdlingTime() {
		return this.measureNonIdlingTime;
	}
}
