/*
 * ActionType case carrying a latitude and a longitude as doubles.
 */
package geo;

public final class Point2 extends ActionType {

    public final double lat;
    public final double lon;

    public Point2(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
