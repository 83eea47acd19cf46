/*
 * Declares an empty marker interface with nothing to implement.
 */
package app.contract;

public interface Placeholder {
}
