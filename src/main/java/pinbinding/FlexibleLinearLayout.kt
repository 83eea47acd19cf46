package pinbinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of the pinned-message popup (ChatPinnedMessagePopupMenuDialog) that the dialog looks
 * up in onCreateView, kept in the order it passes them: the "all pins" button, the divider, the
 * message and title texts and the pin area.
 */
class FlexibleLinearLayout(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val allBtn: Button,
    @JvmField val divider: View,
    @JvmField val message: TextView,
    @JvmField val title: TextView,
    @JvmField val pin: FrameLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
