package semantics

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
}
