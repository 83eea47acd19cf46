/*
 * Empty interface with no members; implementing it only tags a type.
 */
package app.payment.util2;

public interface Event {}
