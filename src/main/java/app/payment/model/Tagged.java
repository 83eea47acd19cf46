/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package app.payment.model;

public interface Tagged {
}
