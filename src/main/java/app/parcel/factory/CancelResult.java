/*
 * Singleton BeanScope result sent when the permission dialog is cancelled.
 */
package app.parcel.factory;

public final class CancelResult extends BeanScope {
    public static final CancelResult INSTANCE = new CancelResult();
}
