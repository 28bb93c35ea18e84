/*
 * A plain holder that TripSummaryTable builds from rows and writes back. Every field except id is
 * fixed at construction. id changes only through the package-private setId, which the table calls
 * after an insert. Values are stored exactly as given, with no checks.
 */
package jp.co.weltavio.app.CarscopeAqua.common;

/**
 * One row of the TripSummary table: a trip's start and end times (ms), distance (m), average
 * speed (km/h) and average fuel economy. The id is the row's _id; insert sets it.
 */
public final class TripSummary {
    private int id;
    private long startTime;
    private long endTime;
    private int distance;
    private int averageSpeed;
    private int averageFuel;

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

    /**
     * Package-private, so only code in this package, such as TripSummaryTable.insert, can replace
     * the id that update and delete match rows by.
     */
    void setId(int id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getDistance() {
        return distance;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public int getAverageFuel() {
        return averageFuel;
    }
}
