package app.ui.widget

import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * The view binding of one tag of a message's tag row (MessageItemView.renderTags builds it after
 * inflating the tag layout): the FrameLayout root, which the layout also holds as its tag frame,
 * and the tag's text.
 */
class TagItemBinding(
    private val rootView: FrameLayout,
    @JvmField val tagFrame: FrameLayout,
    @JvmField val tagText: TextView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView
}
