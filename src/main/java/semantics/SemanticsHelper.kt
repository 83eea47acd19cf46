package semantics

import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Semantics blocks shared by the design-system items.
 */
object SemanticsHelper {

    /**
     * The default semantics block: it marks the element as a semantics node of its own and sets no
     * property on it (like TransferActionDispatcher's kind 28 block; ComponentMapper.ROLE_SEMANTICS
     * is the one that adds the button role).
     */
    @JvmStatic
    fun applyDefaultSemantics(receiver: SemanticsPropertyReceiver) {
    }

    /**
     * Marks the element as one that merges the semantics of its descendants, as
     * semantics(mergeDescendants = true) does; the receiver of a semantics block is its
     * SemanticsConfiguration.
     */
    @JvmStatic
    fun mergeDescendants(receiver: SemanticsPropertyReceiver) {
        (receiver as? SemanticsConfiguration)?.isMergingSemanticsOfDescendants = true
    }
}
