/*
 * Final State with no fields, carrying no value, unlike ValueState.
 */
package app.payment.model;

public final class EmptyState extends State {
}
