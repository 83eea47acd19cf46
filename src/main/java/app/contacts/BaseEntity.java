/*
 * Empty abstract base class with no members; subclasses supply all state.
 */
package app.contacts;

public abstract class BaseEntity {
}
