package app.formfields

import android.net.Uri
import app.chat.model2.DeepLink2 as DeepLink

/**
 * The arrested banner's action listener of an [AccountItemView] (kind 1), the twin of
 * app.ui.fields.ArrestCallback kind 1 on AccountCardView: the banner gives its action URL, which
 * the row's payment flow opens. With no paymentFlow, nothing is navigated.
 */
class AccountItemCallback(
    private val owner: AccountItemView,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> {
                val url = value as String
                owner.paymentFlow?.also { paymentProcessFlow ->
                    Uri.parse(url)?.also { uri ->
                        paymentProcessFlow.onNavigate(DeepLink(uri))
                    }
                }
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
