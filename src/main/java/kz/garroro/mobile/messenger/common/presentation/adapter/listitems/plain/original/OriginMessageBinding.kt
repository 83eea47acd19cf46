package kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.original

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * The view binding of the quoted-reply widget (OriginMessageWidget, which builds it in its
 * constructor after inflating its layout, with kind 13): the widget itself as root, the preview
 * image, the sender and text lines, and the overlay that takes the clicks.
 */
class OriginMessageBinding(
    private val rootView: OriginMessageWidget,
    @JvmField val replyImage: ImageView,
    @JvmField val sender: TextView,
    @JvmField val text: TextView,
    @JvmField val overlap: View,
    @JvmField val variant: Int
) : ViewBinding {

    override fun getRoot(): OriginMessageWidget = rootView
}
