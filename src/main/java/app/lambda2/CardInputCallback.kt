/*
 * Handles a tagged value coming from the card input group, with actionType choosing the field: 0
 * for card number, 1 for expiry date, and any other value for CVV. For that field it resets the
 * state to DEFAULT and clears the helper text, then dispatches the tag to the fragment's view
 * model as the matching param event. Only the card number branch also clears the content
 * description prefix and sets the start icon derived from the tag.
 */
package app.lambda2

import app.callbacks3.TaggedValue
import app.dispatch2.CardInputState
import app.dispatch2.ExpireDateState
import app.events2.CardNumberParam
import app.events2.CvvParam
import app.events2.ExpireDateParam
import kz.garroro.core.ui.design_system.core_components.input.DsInputGroupCard

class CardInputCallback(
    val cardInput: DsInputGroupCard,
    val fragment: DomesticTransferFragment,
    val actionType: Int
) : Function1<TaggedValue, Unit> {

    override fun invoke(tagged: TaggedValue) {
        when (actionType) {
            0 -> {
                DomesticTransferFragment.Companion
                cardInput.setCardState(CardInputState.DEFAULT)
                cardInput.setCardHelperText(null)
                cardInput.setContentDescriptionPrefix(null)
                val str = tagged.tag
                // The same tag drives both the icon shown by mapCodeToIcon and the CardNumberParam
                // dispatched next, so the icon and the view model see one value.
                cardInput.setCardStartIcon(DomesticTransferFragment.mapCodeToIcon(str))
                fragment.viewModel.dispatch(CardNumberParam(str))
                return
            }
            1 -> {
                DomesticTransferFragment.Companion
                cardInput.setExpireDateState(ExpireDateState.DEFAULT)
                cardInput.setExpireDateHelperText(null)
                fragment.viewModel.dispatch(ExpireDateParam(tagged.tag))
                return
            }
            else -> {
                DomesticTransferFragment.Companion
                cardInput.setCvvState(ExpireDateState.DEFAULT)
                cardInput.setCvvHelperText(null)
                fragment.viewModel.dispatch(CvvParam(tagged.tag))
                return
            }
        }
    }
}
