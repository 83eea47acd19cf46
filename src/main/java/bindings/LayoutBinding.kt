package bindings

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/**
 * The view binding of face_check_border_oval_view: the turn animation ([anim]), the oval border
 * image ([borderFace]) and the see-through layer over the animation ([transparentAnim]) under
 * [rootView]. [kind] is the binding's variant number as its caller passes it.
 */
class LayoutBinding(
    @JvmField val rootView: View,
    @JvmField val anim: ImageView,
    @JvmField val borderFace: ImageView,
    @JvmField val transparentAnim: View,
    @JvmField val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
