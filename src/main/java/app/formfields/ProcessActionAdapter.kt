/*
 * Adapts a one-argument callback for AccountItemView by a type code; for any type other than 0,
 * the value is read as a URL string and handed to the view's paymentFlow as a DeepLink2.
 */
package app.formfields

import android.net.Uri
import app.chat.model2.DeepLink2

public class ProcessActionAdapter(
    private val view: AccountItemView,
    private val type: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                value as Boolean
                // Fails when the listener has not been set yet
                view.billingListener
            }
            else -> {
                val url = value as String
                val processFlow = view.paymentFlow
                if (processFlow != null) {
                    val uri = Uri.parse(url)
                    processFlow.onNavigate(DeepLink2(uri))
                }
            }
        }
    }
}
