/*
 * Empty final class with no fields or methods of its own.
 */
package kz.garroro.mobile.payments.flow;

public final class PaymentsFlowSentinel {
}
