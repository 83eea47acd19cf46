package app.ui.widget

import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * The view binding of one tag of a message's tag row (MessageItemView.renderTags builds it after
 * inflating the tag layout): the FrameLayout root, given twice (the second is not kept: nothing
 * reads it, and no caller names it), and the tag's text.
 */
class TagItemBinding(
    private val rootView: FrameLayout,
    @Suppress("UNUSED_PARAMETER") root: FrameLayout,
    @JvmField val tagText: TextView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView
}
