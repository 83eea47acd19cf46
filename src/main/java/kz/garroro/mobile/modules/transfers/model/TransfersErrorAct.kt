/*
 * Declares a single callback, onWillRetry, which implementers supply to handle a retry.
 */
package kz.garroro.mobile.modules.transfers.model

interface TransfersErrorAct {
    fun onWillRetry()
}
