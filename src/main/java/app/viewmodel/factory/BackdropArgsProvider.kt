/*
 * Builds the backdrop's FormViewModel from the fragment arguments: the parcelled AccountLink and a
 * flag that is true unless the type argument equals "inverted". With no arguments this gives a
 * null link and true.
 */
package app.viewmodel.factory

import app.categories.AccountLink
import app.settings.sync.FormViewModel

class BackdropArgsProvider(private val dialog: SubscriptionBackdropDialog) : Function0<FormViewModel> {

    override fun invoke(): FormViewModel {
        val arguments = dialog.arguments
        val link = arguments?.getParcelable<AccountLink>("kz.garroro.obnolio.SubscriptionGroupBackdrop#argInverted")
        val typeRaw = arguments?.getString("kz.garroro.obnolio.SubscriptionGroupBackdrop#argType")
        return FormViewModel(
            link,
            typeRaw != "inverted",
        )
    }

}
