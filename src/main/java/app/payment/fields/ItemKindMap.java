/*
 * No members are declared, and abstract blocks direct instantiation.
 */
package app.payment.fields;

@SuppressWarnings("WeakerAccess")
public abstract class ItemKindMap {
}
