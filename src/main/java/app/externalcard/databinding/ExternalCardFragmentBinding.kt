package app.externalcard.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import app.externalcard.R
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.input.DsInputDefault
import kz.garroro.core.ui.design_system.core_components.input.DsInputGroupCard

/**
 * The external card sheet's view binding (layout `external_card_fragment`, a merge layout that
 * ExternalCardFragment inflates into the sheet's container and binds on that container), as the
 * fragment and ExternalCardEventHandler read it: the card number/expiry/CVV group, the card
 * holder's name input and the add button.
 */
class ExternalCardFragmentBinding private constructor(
    private val rootView: View,
    @JvmField val buttonAddCard: DsButton,
    @JvmField val externalCardInputGroupCard: DsInputGroupCard,
    @JvmField val externalCardNumber: DsInputDefault,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        @JvmStatic
        fun bind(view: View): ExternalCardFragmentBinding =
            ExternalCardFragmentBinding(
                view,
                required(view, R.id.buttonAddCard),
                required(view, R.id.externalCardInputGroupCard),
                required(view, R.id.externalCardNumber),
            )

        private fun <T : View> required(view: View, id: Int): T =
            view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
