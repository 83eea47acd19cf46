/*
 * Declares a single copy() method that returns an Object.
 */
package app.core.util;

public interface Copyable {
  Object copy();
}
