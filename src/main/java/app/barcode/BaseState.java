/*
 * Declares an empty abstract base class that DefaultState extends.
 */
package app.barcode;

public abstract class BaseState {
}
