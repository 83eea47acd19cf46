/*
 * Declares no members, so it adds no state or behavior to subclasses.
 */
package app.stream;

public abstract class BaseRecord {
}
