package camera2

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import app.state.holder.IntHolder
import androidx.compose.foundation.pager.PagerState as StateOwner

/**
 * Compose foundation's pager scroll position that R8 merged into CaptureCallback (current page,
 * offset fraction and the PagerState it belongs to), split out as it stood there. No file builds
 * it; it stands on foundation internals, so it stays listed.
 */
class PagerScrollPosition {

    /**
     * Each constructor stores different types in these fields, so methods cast them back. Calling
     * a method meant for another constructor's role fails the cast.
     */
    @JvmField
    val source: Any?

    @JvmField
    var state: Any? = null

    @JvmField
    var delegate: Any? = null

    @JvmField
    var callback: Any? = null

    @JvmField
    var enabled: Boolean = false

    @JvmField
    var extra: Any? = null

    constructor(initialValue: Int, initialFraction: Float, owner: StateOwner) {
        source = owner
        state = mutableIntStateOf(initialValue)
        delegate = mutableFloatStateOf(initialFraction)
        callback = IntHolder(initialValue)
    }
}
