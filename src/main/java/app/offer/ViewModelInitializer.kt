/*
 * Builds a fresh OfferViewModel with its two dependencies; requireContext means it must run while
 * the fragment is attached.
 */
package app.offer

import dialog.AlertDialogFactory
import app.multirole.LogWrapper

internal class ViewModelInitializer(
    private val fragment: NotificationOfferFragment
) : Function0<OfferViewModel> {
    override fun invoke(): OfferViewModel {
        val repository = AlertDialogFactory(1)
        val mapper = LogWrapper(fragment.requireContext(), 29)
        return OfferViewModel(repository, mapper)
    }
}
