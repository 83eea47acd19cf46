/*
 * Declares an empty interface with no methods or constants.
 */
package model.identity;

public interface Identifiable {
}
