/*
 * Final class with no fields, methods or declared constructors.
 */
package app.payments;

public final class ReservedHolder {
}
