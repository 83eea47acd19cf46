/*
 * Single-argument function object whose behaviour depends on kind. Kind 0 disposes every item held
 * in the shared target list and returns Unit; any other kind adds the received event to that same
 * list and returns true.
 */
package app.ui.layout2

import kotlin.jvm.internal.Lambda
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class CleanupAction(private val kind: Int, private val target: CleanupList) :
    Lambda(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val dispose = p1 as DrawScope
                val itClass = target
                val totalInvokes = (itClass.count)
                // The do-while runs its body before the test, so this check keeps an empty list
                // from touching index 0; only the first count items are disposed.
                if (totalInvokes > 0) {
                    val snapshots = itClass.items
                    var i = 0
                    do {
                        (snapshots[i] as DisposableNode).dispose()
                    } while (++i < totalInvokes)
                }
                Unit
            }

            else -> {
                // Any other kind expects a NodeEvent; a different argument type throws
                // ClassCastException.
                val it = p1 as NodeEvent
                target.add(it)
                true
            }
        }
    }
}
