/*
 * Returns one value, chosen by index, from a single target. The value is one of three things: the
 * target itself cast to a fragment, dialog or text type; the result of invoking a nested supplier
 * or runner, cast to ViewModelStoreOwner; or an input method service. Nesting these suppliers lets
 * one lambda class serve as many lazy producers.
 */
package app.transfers.history2

import app.ui.compose6.ActionRunner
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelStoreOwner
import androidx.compose.ui.text.AnnotatedString as AnnotatedText
import app.chat9.MessengerMessagesFragment
import app.chat9.SubhistoryFragment
import app.amount.input.OwnTransferBackdropFragment
import app.model.currency.PhotoOverviewFragment
import app.ui.requestsettings.RequestSettingsFragment
import app.viewmodel.factory.SubscriptionBackdropDialog
import ui.input.TypStatusBinding

// Lazy initializers and value producers, picked by index
class LazyValueSupplier(
    private val target: Any,
    private val index: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Any index not listed here, such as 8, 9, 13 to 18 or 20 to 24, falls to else and
        // delegates to a nested LazyValueSupplier.
        return when (index) {
            // Delegating cases call the wrapped function first, so a wrong target type or a result
            // that is not an owner throws ClassCastException here.
            0 -> (target as SearchFragmentSupplier)() as ViewModelStoreOwner
            1 -> target as PhotoOverviewFragment
            2 -> (target as LazyValueSupplier)() as ViewModelStoreOwner
            3 -> target as OwnTransferBackdropFragment
            4 -> (target as LazyValueSupplier)() as ViewModelStoreOwner
            5 -> target as SubscriptionBackdropDialog
            6 -> (target as LazyValueSupplier)() as ViewModelStoreOwner
            7 -> (target as ActionRunner).invoke() as ViewModelStoreOwner
            10 -> target as RequestSettingsFragment
            11 -> (target as LazyValueSupplier)() as ViewModelStoreOwner
            12 -> target as AnnotatedText
            // Reads the binding's first view and asks its context for the input method system
            // service.
            19 ->
                ((target as TypStatusBinding).first as View).context
                    .getSystemService("input_method") as InputMethodManager
            25 -> target as MessengerMessagesFragment
            26 -> (target as LazyValueSupplier)() as ViewModelStoreOwner
            27 -> target as SubhistoryFragment
            else -> (target as LazyValueSupplier)() as ViewModelStoreOwner
        }
    }
}
