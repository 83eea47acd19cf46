package app.payments2

import bringintoview.BringIntoViewParent
import bringintoview.DefaultBringIntoViewParent
import bringintoview.TraversalKeys
import app.internal.dispatch.DispatchingFunction
import geometry.BoundsSource
import modifier.NodeBase
import nodes.DelegatableNode
import nodes.NodeUtils

/**
 * The bring-into-view role that R8 merged into TransferHelpers (Compose foundation's
 * scrollIntoView: the nearest scrolling parent, or the default one, brings the node's bounds into
 * view), split out as it stood there. No file calls it, and it stands on copies of the Compose
 * node classes that are not built, so it stays listed with them.
 */
object ScrollIntoView {
        // Asks the nearest parent able to scroll to bring the node's bounds into view.
        @JvmStatic
        suspend fun bringIntoView(node: DelegatableNode, bounds: BoundsSource) {
            // A detached node has no coordinates, so it returns early before requireCoordinates,
            // which would fail.
            if (!(node as NodeBase).innerNode.isAttached) {
                return
            }
            val coordinates = NodeUtils.requireCoordinates(node)
            // The attachment check runs again after obtaining coordinates; if no ancestor provides
            // the key, the default parent is used.
            val parent: BringIntoViewParent? = if (!(node as NodeBase).innerNode.isAttached) {
                null
            } else {
                (NodeUtils.findAncestor(node, TraversalKeys.bringIntoViewKey) as BringIntoViewParent?)
                    ?: DefaultBringIntoViewParent(node)
            }
            if (parent == null) {
                return
            }
            // The bounds are computed lazily against the node's coordinates, so the parent reads
            // them at the time it scrolls.
            parent.bringChildIntoView(coordinates, DispatchingFunction(21, bounds, coordinates))
        }
}
