/*
 * Top-level accessor that reads __PaymentsUnitImpl.unit again on every access.
 */
package kz.garroro.mobile.modules.payments

val paymentsUnit: PaymentsUnitInterface
    get() = __PaymentsUnitImpl.unit
