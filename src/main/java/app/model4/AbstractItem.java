/*
 * Empty abstract base type with no members of its own.
 */
package app.model4;

public abstract class AbstractItem {
}
