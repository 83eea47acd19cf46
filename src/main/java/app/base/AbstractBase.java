/*
 * Empty abstract base class with no members; subclasses supply all state.
 */
package app.base;

public abstract class AbstractBase {
}
