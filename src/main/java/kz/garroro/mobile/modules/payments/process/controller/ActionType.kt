/*
 * Action id codes that ActionData checks when deciding whether payment info is required.
 */
package kz.garroro.mobile.modules.payments.process.controller

object ActionType {
    const val PAYMENT = "0"

    const val CHECK = "1"

    const val SEND_SMS = "8"

}
