/*
 * Declares a final class with no fields or methods.
 */
package kz.garroro.qr_payment.flow;

public final class QrPaymentFlowHelper {
}
