package app.deferred

import app.bringintoview.VisibilityRequestNode
import app.collections.ItemVector
import app.content.ContentHolder
import app.content.HandlerEntry
import app.content.LayoutParamsHolder
import app.content.ScrollTarget
import app.geometry.BoundsRect
import app.node.NodeWrapper
import app.units.PackedSize
import kotlin.jvm.internal.Lambda
import java.util.NoSuchElementException

/**
 * The bring-into-view lambdas that R8 merged into DispatchingLambda (Compose foundation's content in
 * view node: pending requests resumed once visible (kind 9) and a request's rectangle after scrolling
 * (kind 16)), split out as they stood there. No file builds them with those kinds; they stand on
 * copies of Compose internals that are not built, so they stay listed.
 */
class BringIntoViewLambda(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Fixes kind at 16, the visibility-request case, and stores the node, coordinator and function
     * in firstArg, secondArg and thirdArg in that order, which is the order case 16 reads them
     * back.
     */
    constructor(
        node: VisibilityRequestNode,
        coordinator: NodeWrapper,
        function: Function0<*>
    ) : this(16, node, coordinator, function as Lambda<*>)

    override fun invoke(): Any? {
        when (kind) {
            9 -> {
                val owner = firstArg as ContentHolder
                val ef = owner
                val spare = ef.requests
                // Resume every pending request whose bounds are already visible, newest first.
                while ((spare.vector as ItemVector).isNotEmpty()) {
                    val queue = spare.vector as ItemVector
                    if (queue.isEmpty()) throw NoSuchElementException("MutableVector is empty.")
                    // Only the newest request, at the last index, is examined each time; the loop
                    // stops at the first request that is still not fully visible, so older
                    // requests behind it stay pending even if they are already visible.
                    val last = queue.size - 1
                    val bounds = (queue.content[last] as HandlerEntry).boundsProvider.invoke() as BoundsRect?
                    if (bounds == null || ef.isFullyVisible(bounds, ef.viewportSize)) {
                        val entry = queue.removeAt(queue.size - 1) as HandlerEntry
                        val result = Unit
                        entry.continuation.resumeWith(result)
                    } else {
                        break
                    }
                }
                if (ef.trackingFocused) {
                    val focused = ef.focusedBounds()
                    if (focused != null && ef.isFullyVisible(focused, ef.viewportSize)) {
                        // Tracking of the focused bounds is switched off only once they are fully
                        // visible inside the current viewport.
                        ef.trackingFocused = false
                    }
                }
                val event = thirdArg as LayoutParamsHolder
                // The scroll delta is computed after the resumed requests are removed, so it is
                // based only on the requests still waiting.
                val result = ContentHolder.computeScrollDelta(ef, event)
                (secondArg as ScrollTarget).value = result
                return Unit
            }
            16 -> {
                val holder = secondArg as NodeWrapper
                val contentForEach = thirdArg as Function0<*>
                val fatality = firstArg as VisibilityRequestNode
                val x = VisibilityRequestNode.localRectOf(fatality, holder, contentForEach)
                if (x != null) {
                    // A packed viewport size of zero means the parents have not been placed yet,
                    // so no scroll offset can be computed and the call fails instead of returning
                    // a wrong rectangle.
                    if (PackedSize.equalsPacked(fatality.contentHolder.viewportSize, 0L)) {
                        throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // The offset is negated before translating, so the returned rectangle is where
                    // the local rectangle ends up after the container scrolls by that offset.
                    val y = fatality.contentHolder.scrollOffsetFor(x, fatality.contentHolder.viewportSize)
                    // Flipping the sign bit of both packed floats negates the offset.
                    return x.translate(y xor -0x7fffffff80000000L)
                }
                return null
            }
        }
        return Unit
    }
}
