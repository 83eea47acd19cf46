/*
 * Singleton BeanScope result sent when location permission is already granted.
 */
package app.parcel.factory;

public final class GrantedResult extends BeanScope {
    public static final GrantedResult INSTANCE = new GrantedResult();
}
