/*
 * Error action callback, whose action URL defaults to null when omitted.
 */
package kz.garroro.mobile.modules.payments.common.binding

interface PayBarcodeErrorAct {
    fun onErrorAct(actionUrl: String? = null)
}
