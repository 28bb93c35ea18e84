package jp.co.weltavio.app.CarscopeAqua.common;

/**
 * One row of the TripSummary table: a trip's start and end times (ms), distance (m), average
 * speed (km/h) and average fuel economy. The id is the row's _id; it is 0 until the row is
 * inserted.
 */
public final class TripSummary {
    private int id;
    private long startTime;
    private long endTime;
    private int distance;
    private int averageSpeed;
    private int averageFuel;

    public TripSummary() {
    }

    public TripSummary(int id, long startTime, long endTime, int distance, int averageSpeed, int averageFuel) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.distance = distance;
        this.averageSpeed = averageSpeed;
        this.averageFuel = averageFuel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public int getAverageFuel() {
        return averageFuel;
    }

    public void setAverageFuel(int averageFuel) {
        this.averageFuel = averageFuel;
    }
}
