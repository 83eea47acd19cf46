/*
 * Declares an empty abstract class that carries no state or behavior of its own.
 */
package app.base4;

public abstract class BaseEntity {
}
