/*
 * Runs one of several single-argument callbacks chosen by kind, each acting on target. Kind 0
 * forwards a PickContact to the contacts view model, 1 applies an amount to a billing controller,
 * 2 resumes a continuation, 3 relays an item action to a carousel listener and 4 toggles a
 * password field. Any other kind links layout constraints. Every branch returns Unit, and the
 * argument and target are cast without checks, so a mismatched kind throws ClassCastException.
 */
package contacts.ui

import app.form.BillingController
import app.list.ValuePair
import app.ui.callback.ItemAction as CallbackEvent
import app.ui.items.PickContact
import contacts.ContactPicked
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.CancellableContinuation
import java.math.BigDecimal
import k1.PasswordInputState
import kz.garroro.core.ui.design_system.core_components.carousel.view.DsCarousel

// One callback class for several callbacks, selected by kind; the no-argument form is kind 4.
class ContactsCallbacks : (Any?) -> Any {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor() {
        kind = 4
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val event = value as CallbackEvent
                if (event is PickContact) {
                    (target as ContactsFragment).viewModel.handleIntent(ContactPicked(event.contact))
                }
                return Unit
            }
            1 -> {
                // The new amount is read from the pair's second element, which must be a
                // BigDecimal; the first element is ignored.
                val update = value as ValuePair<*, *>
                // A null controller skips all three updates. After setting the amount, both the
                // changed flag and the pending request are cleared.
                val controller = target as BillingController?
                controller?.setAmount(update.second as BigDecimal)
                if (controller != null) {
                    controller.data.amountChanged = false
                }
                if (controller != null) {
                    controller.data.pendingRequest = null
                }
                return Unit
            }
            2 -> {
                // Resumes the waiting continuation once the handler fires.
                (target as CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
                return Unit
            }
            3 -> {
                val event = value as CallbackEvent
                // The carousel's current listener is read on each call, so while it is null the
                // event is dropped.
                val listener = (target as DsCarousel).eventListener.value as ((CallbackEvent) -> Unit)?
                listener?.invoke(event)
                return Unit
            }
            4 -> {
                val enabled = value as Boolean
                val state = target as PasswordInputState?
                if (state != null) {
                    state.enabled = enabled
                }
                return Unit
            }
            else -> {
                // For any kind outside 0–4, the element is pinned to the parent's start, top and
                // bottom, and its end to target's start. With fillToConstraints, its width
                // stretches across that gap.
                val scope = value as ConstrainScope
                val start = scope.start
                val parent = scope.parent
                start.linkTo(parent.start)
                val parentTop = parent.top
                scope.top.linkTo(parentTop)
                val parentBottom = parent.bottom
                scope.bottom.linkTo(parentBottom)
                val otherReference = target as ConstrainedLayoutReference
                scope.end.linkTo(otherReference.start)
                scope.width = Dimension.fillToConstraints
                return Unit
            }
        }
    }
}
