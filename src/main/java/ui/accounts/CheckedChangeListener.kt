/*
 * Routes each check change by mode: mode 0 reports the toggle model to the accounts view model,
 * modes 1 and 2 forward to a wrapped listener unless the switch is flagged silent, and any other
 * mode subscribes or unsubscribes a transfer through the widget's SubscriptionStep. The first and
 * second constructor values must have the types each mode casts them to, or onCheckedChanged
 * throws ClassCastException.
 */
package ui.accounts

import android.widget.CompoundButton
import app.event3.ToggleCheckedChanged
import handlers.ActionHandler
import handlers.ResultHandler
import kz.garroro.core.ui.design_system.core_components.DsToggle
import kz.garroro.core_ui.common.widgets.layouts.CustomSwitch
import kz.garroro.mobile.transfers.process.steps.widgets.TransferSubscriptionWidget
import listeners.SubscriptionCallback
import steps.SubscriptionStep
import app.parcel15.ToggleUiModel
import app.transfer.model3.TransferSubscriptionExt as SubscriptionOption
import transfers.ui.TransferArgs

// The meaning of first and second depends on mode
class CheckedChangeListener(
    val mode: Int,
    val first: Any?,
    val second: Any?
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                val owner = first as AccountsAdapter
                val toggle = second as ToggleUiModel
                owner.listener.viewModel.onEvent(ToggleCheckedChanged(toggle, isChecked))
            }
            // A true silentCheck suppresses forwarding, so the toggle can change state with this
            // flag on without calling the wrapped listener; a null wrapped listener is simply
            // skipped.
            1 -> if (!(first as DsToggle).silentCheck) {
                val listener = second as CompoundButton.OnCheckedChangeListener?
                listener?.onCheckedChanged(buttonView, isChecked)
            }
            // Same rule as mode 1, driven by the switch's isSilentChange flag.
            2 -> if (!(first as CustomSwitch).isSilentChange) {
                val listener = second as CompoundButton.OnCheckedChangeListener?
                listener?.onCheckedChanged(buttonView, isChecked)
            }
            else -> {
                val widget = first as TransferSubscriptionWidget
                val option = second as SubscriptionOption
                // Checking starts a subscribe request keyed by the template id; unchecking starts
                // an unsubscribe request keyed by the existing subscription id.
                if (isChecked) {
                    val actions = widget.listener
                    if (actions != null) {
                        val subscriptionId = option.subscriptionId
                        val checkedCallback = SubscriptionCallback(widget, 0)
                        val progressCallback = SubscriptionCallback(widget, 1)
                        val step = actions as SubscriptionStep
                        val templateId = (step.args as TransferArgs).templateId
                        // Without a template id nothing is sent and no progress is shown; with
                        // one, progress is turned on before the request is queued.
                        if (templateId != null) {
                            progressCallback.invoke(true)
                            val repository = step.repository
                            if (repository != null) {
                                val request = repository.subscribe(templateId)
                                // subscribe may return no request, in which case nothing is
                                // queued; the result handler receives the subscription id even
                                // when it is null.
                                request?.enqueue(
                                    step.actor,
                                    ResultHandler(progressCallback, checkedCallback, step, subscriptionId, 4)
                                )
                            }
                        }
                    }
                } else {
                    val actions = widget.listener
                    if (actions != null) {
                        val subscriptionId = option.subscriptionId
                        val checkedCallback = SubscriptionCallback(widget, 2)
                        val progressCallback = SubscriptionCallback(widget, 3)
                        val step = actions as SubscriptionStep
                        // Unsubscribing needs an existing subscription id; when it is null the
                        // switch change sends no request.
                        if (subscriptionId != null) {
                            progressCallback.invoke(true)
                            val repository = step.repository
                            if (repository != null) {
                                repository.unsubscribe(subscriptionId).enqueue(
                                    step.actor,
                                    ActionHandler(13, progressCallback, step, checkedCallback)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
