package app.lambda2

import clickable.ClickableNode
import clickable.CombinedClickableNode

/**
 * The Compose clickable nodes' click and long-click handlers that R8 merged into SwitchSupplier
 * (cases 25 and 26), split out as they stood there. No project file builds SwitchSupplier with
 * these cases, so they stay listed.
 */
class ClickableNodeSuppliers(
    @JvmField val source: Any,
    @JvmField val caseId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (caseId) {
            25 -> {
                (source as ClickableNode).onClick.invoke()
                // Reports the click as handled even though the callback returns nothing.
                return true
            }
            26 -> {
                val onLongClick = (source as CombinedClickableNode).onLongClick
                // A null long-click handler still counts as handled, since true is returned either
                // way.
                onLongClick?.invoke()
                return true
            }
        }
        return null
    }
}
