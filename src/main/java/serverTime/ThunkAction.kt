/*
 * Packs a small deferred action into a () -> Any? object. invoke switches on kind and casts first
 * and second to the types that branch expects, so a mismatched pair throws ClassCastException.
 * Kinds 0 to 6 each have a branch, and any other kind returns text describing two nullable
 * DeepLink2 values.
 */
package serverTime

import app.flow.async.ActionLinkOpener
import actions.model.Action
import android.content.Context
import android.net.Uri
import app.accessibility.CompoundAccessibilityDelegate
import app.badges.actions.AlipayBinding
import app.call.status.UiHelpers
import app.chat.model2.DeepLink2
import app.flow.async.BaseActivity
import app.flow.host.FlowActivities
import app.masking.PatternMasker
import app.masking.ViewUtils
import app.ui.islands.StatefulIslandViewHolder
import app.ui.receipt.AccessibilityAction
import entrance.NetworkHelper
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.input.view.DsTextArea
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.mobile.core.SingleActivity
import model.mode.ButtonSize
import model.mode.ButtonStyle
import kz.garroro.mobile.core.navigation.NavigationManager
import country.CountryNumberData
import receipt.model.ReceiptStatusUiModel
import textarea.AreaState
import view.AccessibilityUtils

// [kind] selects which of several small deferred actions runs on [first] and [second].
class ThunkAction(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // With a zero offset the message ends in "; offset: PT0S", the ISO-8601 form of a
            // Duration.
            0 -> return "returned server time: " + (first as String) + "; offset: " + (second as Analytics).offset

            // A null callback is skipped, and Unit is still returned.
            1 -> {
                (first as ((CountryNumberData) -> Unit)?)?.invoke(second as CountryNumberData)
                return Unit
            }

            2 -> {
                (first as DsTextArea).state = second as AreaState
                return Unit
            }

            3 -> {
                val ctx = first as Context
                val masked = ViewUtils.isAccessibilityServiceActive(ctx)
                val model = second as ReceiptStatusUiModel
                // A null additional becomes an empty string, leaving a trailing space; the text is
                // masked only when an accessibility service is reported active.
                val text = "${model.title} ${model.amount} ${model.additional ?: ""}"
                return if (masked) {
                    PatternMasker.maskWithLimit(8, ctx, text, null)
                } else {
                    text
                }
            }

            4 -> {
                ActionLinkOpener(first as Action, second as BaseActivity)()
                return Unit
            }

            5 -> {
                val context = (first as DsUnavailable).context
                // Adds a medium primary button with the given style to the DsUnavailable view,
                // records it as actionButton and returns it.
                val button = DsButton(context)
                button.id = R.id.buttonPrimary
                button.size = ButtonSize.M
                button.style = second as ButtonStyle
                first.addView(button)
                first.actionButton = button
                return button
            }

            6 -> {
                val holder = first as StatefulIslandViewHolder
                // Makes the island focusable but disabled and leaves CLICK as its only announced
                // action, before the delegate is attached.
                holder.viewState.also {
                    it.isFocusable = true; it.isEnabled = false
                }
                holder.viewState.let {
                    it.actions = arrayOf(AccessibilityAction.CLICK).toList()
                }
                // All three reads get the same lazily created viewState, so the delegate changed
                // above is the one attached.
                AccessibilityUtils.attachDelegate(
                    (second as AlipayBinding).primary as DsIsland,
                    holder.viewState
                )
                return Unit
            }
        }
        // Fallback for any other kind; a null side prints as "null".
        return ("replaced: " + (first as DeepLink2?)?.toString() + " -> " + (second as DeepLink2?)?.toString())
    }
}
