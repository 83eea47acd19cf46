/*
 * Adapts a listener call into one of two actions chosen by `kind`. When `kind` is 0 the value must
 * be a Boolean. Any other kind treats the value as a URL string, wraps it in a deep link and hands
 * it to the owner's payment flow, doing nothing when that flow is null.
 */
package app.ui.fields

import android.net.Uri
import app.chat.model2.DeepLink2 as DeepLink

class ArrestCallback(
    private val owner: AccountCardView,
    private val kind: Int
) : Function1 <Any?, Unit> {
    operator override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A value that is not a Boolean throws ClassCastException here.
                value as Boolean
                // Fails while the listener is not yet initialized
                owner.billingListener
            }
            else -> {
                // A non-String value throws ClassCastException before any navigation happens.
                val url = value as String
                owner.paymentFlow?.also { paymentProcessFlow ->
                    Uri.parse(url)?.also { uri ->
                        paymentProcessFlow.onNavigate(DeepLink(uri))
                    }
                }
            }
        }
    }
}
