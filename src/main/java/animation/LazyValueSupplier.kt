/*
 * Acts as a no-argument function whose invoke runs one of two unrelated actions. The kind fixed by
 * each constructor picks the action, and the four arguments are kept as untyped fields that invoke
 * casts back. Kind 0 moves new bounds into an AccountViewModel and restarts its job. Kind 1
 * releases focus for a detached layout node and signals the input session's flow. Invoke returns
 * Unit for kind 0 and true otherwise.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package animation

import androidx.compose.ui.focus.FocusRequester
import app.input.EventFlow
import app.layout.NodeKinds
import app.layout.NodeState
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.node.LayoutNode
import ui.input.InputSession

internal class LazyValueSupplier private constructor(
   val kind: Int,
   val first: Any,
   val second: Any,
   val third: Any,
   val fourth: Any,
) : Lambda<Any>(0), Function0<Any> {

   constructor(
      lowerBound: Number,
      owner: AccountViewModel,
      upperBound: Number,
      listener: TimedToken,
   ) : this(0, lowerBound, owner, upperBound, listener)

   /**
    * Stores nodeState second and focusRequester third, the reverse of the parameter order, and the
    * casts in invoke rely on this layout.
    */
   constructor(
      node: LayoutNode,
      focusRequester: FocusRequester,
      nodeState: NodeState,
      inputSession: InputSession,
   ) : this(1, node, nodeState, focusRequester, inputSession)

   override fun invoke(): Any {
      when (kind) {
         0 -> {
            val owner = second as AccountViewModel
            val currentLower = owner.lowerBound
            val lowerBound = first as Number
            val sameLower = lowerBound == currentLower
            val upperBound = third as Number
            // Bounds are compared with equals, so a repeat of the current range does nothing,
            // while an Int 1 against a Double 1.0 counts as a change.
            if (!sameLower || upperBound != owner.upperBound) {
               owner.lowerBound = lowerBound
               owner.upperBound = upperBound
               owner.job = CurrentScaleGetter(fourth as TimedToken, owner.scope, lowerBound, upperBound, null)
               owner.loadingView.state.value = true
               owner.animating = false
               owner.changed = true
            }
            return Unit
         }
         else -> {
            if (!(first as LayoutNode).isAttached()) {
               (third as FocusRequester).releaseFocus()
            }

            val nodeKind = (second as NodeState).kind
            if (!NodeKinds.hasKind(nodeKind, 7) && !NodeKinds.hasKind(nodeKind, 8)) {
               val flow = (fourth as InputSession).currentFlow()
               if (flow != null) {
                  (flow as EventFlow).emit(Unit)
               }
            }

            return true
         }
      }
   }
}
