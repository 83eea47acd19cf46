package app.transfer.ui

import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment as VectorSelectFragment
// The posted (24, screen, ButtonAction, binding) task is app.dispatch.ActionDispatcher kind 24 (the alert click on this screen).
import app.dispatch.ActionDispatcher as ActorContextElement
import app.alert.ButtonAction
import app.alert.ParcelableBase
import app.dispatch3.ActivityTaskScheduler
import inputsum.state.InputState
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputGroupSum
import app.util.date.toBigDecimal
import databinding.DsTransfersVectorSelectFragmentBinding as TransferFragmentBinding
import app.ui.dialog.ViewUtils

/**
 * Callback shared by the vector select screen; [variant] selects what is done with the value:
 * 0 handles an alert result, 1 and any other value apply an entered amount.
 */
class AmountInputHandler(
    val binding: TransferFragmentBinding,
    val screen: VectorSelectFragment,
    val variant: Int
) : Function1<Any?, Unit> {

    /**
     * Secondary constructor fixes the variant at 0, so callers using it always get the
     * alert-result branch.
     */
    constructor(screen: VectorSelectFragment, binding: TransferFragmentBinding) : this(binding, screen, 0)

    override fun invoke(state: Any?) {
        when (variant) {
            0 -> {
                // The cast throws if variant 0 receives anything that is not a ParcelableBase;
                // non-button results still fall through to hiding the keyboard.
                val result = state as ParcelableBase
                // Only button results are passed on to the actor
                val action = result as? ButtonAction
                if (action != null) {
                    val actor = screen.actor
                    (actor as ActivityTaskScheduler).postTask(ActorContextElement(24, screen, action, binding))
                }
                ViewUtils.hideKeyboard(screen)
            }
            1 -> {
                val text = state as String
                // Text that does not parse leaves the presenter untouched, but the hint and state
                // below are still reset.
                val amount = text.toBigDecimal()
                if (amount != null) {
                    screen.transferState?.setSourceAmount(amount) // the screen's state (ActiveCard) takes the amount as the older TransferController.fireSourceAmountChanged did
                }
                (binding.dsMultiCurrencyAmount as DsInputGroupSum).hasHint = false
                (binding.dsMultiCurrencyAmount as DsInputGroupSum).state = InputState.DEFAULT
            }
            else -> {
                // Any variant other than 0 or 1 lands here and updates the target amount instead
                // of the source amount.
                val text = state as String
                val amount = text.toBigDecimal()
                if (amount != null) {
                    screen.transferState?.setTargetAmount(amount)
                }
                (binding.dsMultiCurrencyAmount as DsInputGroupSum).hasHint = false
                (binding.dsMultiCurrencyAmount as DsInputGroupSum).state = InputState.DEFAULT
            }
        }
    }
}
