/*
 * Empty final class with no fields or methods.
 */
package app.callback2;

public final class Placeholder {
}
