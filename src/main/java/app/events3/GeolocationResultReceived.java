/*
 * Immutable screen event carrying a latitude and longitude, compared by value.
 */
package app.events3;

public final class GeolocationResultReceived extends ScreenEvent {
    public final double latitude;
    public final double longitude;

    public GeolocationResultReceived(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GeolocationResultReceived)) {
            return false;
        }
        GeolocationResultReceived geolocationResultReceived = (GeolocationResultReceived) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Double.compare(this.latitude, geolocationResultReceived.latitude) == 0 && Double.compare(this.longitude, geolocationResultReceived.longitude) == 0;
    }

    public int hashCode() {
        // Computes 31 * hash(latitude) + hash(longitude), which agrees with the Double.compare
        // equality above.
        return Double.hashCode(this.longitude) + (Double.hashCode(this.latitude) * 31);
    }

    public String toString() {
        return "GeolocationResultReceived(latitude=" + this.latitude + ", longitude=" + this.longitude + ")";
    }
}
