/*
 * Supplies a value for the fragment chosen by a type code: 0 returns its PaymentRequest arguments,
 * and any other code builds an AppReviewManager from its context.
 */
package app.linkcell

import app.config5.AppReviewManager
import payment.parcel.PaymentRequest

internal class FragmentValueProvider(private val fragment: TypPaymentFragment, private val type: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        val typPaymentFragment = fragment

        when (type) {
            0 -> {
                return typPaymentFragment.getArgs<PaymentRequest>()
            }

            else -> {
                return AppReviewManager(typPaymentFragment.requireContext())
            }
        }
    }
}
