package app.ui

import changes.PointerChangeMap
import androidx.compose.ui.layout.LayoutCoordinates as LayoutCoords
import com.bumptech.glide.manager.q_2
import vectors.ObjectVector
import pointer.PointerNode

/**
 * Compose UI's pointer-input NodeParent (kind 11: the vector of child pointer nodes and its cache
 * building and pruning) that R8 merged into ClickHandler, split out as it stood there. No project
 * file builds it; Compose makes its own.
 */
class NodeParent {
    @JvmField
    val type: Int

    @JvmField
    val target: Any?

    /**
     * marker is not read; type alone selects the target.
     */
    constructor(type: Int, marker: Byte) {
        this.type = type
        target = when (type) {
            // 16 is the initial capacity of the child vector used by buildCache and the two
            // removal methods.
            11 -> ObjectVector(arrayOfNulls<PointerNode>(16))
            else -> throw IllegalArgumentException("type $type")
        }
    }

    fun buildCache(
        changes: PointerChangeMap,
        parentCoordinates: LayoutCoords,
        internalPointerEvent: q_2,
        isInBounds: Boolean
    ): Boolean {
        val children = target as ObjectVector
        val size = children.size
        var changed = false
        // An empty vector returns false without reading content.
        if (size > 0) {
            val content = children.content
            var index = 0
            do {
                // Every child builds its cache, even after one reported a change.
                changed = (content[index] as PointerNode).buildCache(
                    changes,
                    parentCoordinates,
                    internalPointerEvent,
                    isInBounds
                ) || changed
            } while (++index < size)
        }
        return changed
    }

    fun removeEmptyNodes(internalPointerEvent: q_2) {
        val children = target as ObjectVector
        // The loop walks backwards, so removeAt never shifts an index that is still to be visited.
        for (index in children.size - 1 downTo 0) {
            if ((children.content[index] as PointerNode).pointerIds.size == 0) {
                children.removeAt(index)
            }
        }
    }

    fun removeDetachedNodes() {
        var index = 0
        while (true) {
            val children = target as ObjectVector
            if (index >= children.size) {
                return
            }
            val node = children.content[index] as PointerNode
            // A detached node is sent a cancel before it is dropped from the vector.
            if (!node.modifierNode.isAttached) {
                node.dispatchCancel()
                children.removeAt(index)
                // After removeAt the next node has shifted into this index, so the index is not
                // advanced.
                continue
            }
            // The index is advanced before the attached node recurses into its own children.
            index++
            node.removeDetachedNodes()
        }
    }
}
