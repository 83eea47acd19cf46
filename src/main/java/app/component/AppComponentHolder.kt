package app.component

import app.miniapp2.MiniAppAuthBinding
import payments.PaymentsSdk

/**
 * The payments component under the name the redesigned payments main screen (PaymentsMainFragment)
 * reads it by: its regionStore is the payments region store that the older main screen
 * (PaymentMainFragment) reads as PaymentsSdk.getComponent().paymentRegionStore for the same
 * listener calls.
 */
object AppComponentHolder {
    @JvmStatic
    fun get(): MiniAppAuthBinding = PaymentsSdk.getComponent()
}
