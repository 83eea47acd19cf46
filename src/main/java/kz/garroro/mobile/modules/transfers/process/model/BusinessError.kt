/*
 * String constants for two business error codes: process failure and wrong card holder.
 */
package kz.garroro.mobile.modules.transfers.process.model

object BusinessError {
    const val ProcessFailure = "PROCESS_FAILURE"
    const val WrongCardHolderName = "WRONG_CARD_HOLDER"
}
