/*
 * Supplies an object on demand for a PaymentTypFragment: type 0 yields its PaymentRequest
 * arguments, any other type a new AppReviewManager.
 */
package app.payments.flow

import app.config5.AppReviewManager
import payment.parcel.PaymentRequest

class FragmentLazyProvider(private val fragment: PaymentTypFragment, private val type:Int): () -> Any{
    override fun invoke(): Any {

        return when(type){
            0-> fragment.getArgs<PaymentRequest>()
            else-> AppReviewManager(fragment.requireContext())
        }
    }
}
