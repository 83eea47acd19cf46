package app.messenger.popup

import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The views of the message popup menu that PopupMenuDialog looks up in onCreateView: the scrolling root, the
 * content layout, the action list and the container of the copied message item.
 */
class PopupMenuBinding(
    val rootView: ScrollView,
    val contentLayout: ConstraintLayout,
    val actionList: RecyclerView,
    val itemContainer: FrameLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
