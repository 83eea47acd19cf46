package services

import app.miniapp2.MiniAppAuthBinding
import payments.PaymentsSdk

/**
 * The payments component under the name the ticket's share click (transfers.ui.ActionClickListener
 * kind 6) reads its analytics pair from: PaymentTicketDialog, the screen that click belongs to,
 * reads the same analyticsTracker/awsAnalytics from PaymentsSdk.getComponent().
 */
object AppServices {

    @JvmStatic
    fun get(): MiniAppAuthBinding = PaymentsSdk.getComponent()
}
