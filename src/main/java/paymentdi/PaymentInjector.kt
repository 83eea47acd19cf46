package paymentdi

import app.miniapp2.MiniAppAuthBinding
import payments.PaymentsSdk

/**
 * The payments component's injector: [component] is the component PaymentsSdk holds (the request
 * helpers read its requestExecutor and endpoints through it).
 */
object PaymentInjector {

    @JvmStatic
    fun component(): MiniAppAuthBinding = PaymentsSdk.getComponent()
}
