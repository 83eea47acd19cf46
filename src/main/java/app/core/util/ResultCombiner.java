/*
 * Combines two values of any type into a single result.
 */
package app.core.util;

public interface ResultCombiner {
  Object combine(Object a, Object b);
}
