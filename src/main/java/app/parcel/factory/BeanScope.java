/*
 * Abstract base with no members, extended by the permission result singletons.
 */
package app.parcel.factory;

public abstract class BeanScope {
}
