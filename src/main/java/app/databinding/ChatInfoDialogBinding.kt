package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.R

/**
 * Views of the chat's information dialog (layout chat_info_dialog), as ChatInfoDialog inflates
 * them: the root and the [actionButton] that closes the dialog.
 */
class ChatInfoDialogBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val actionButton: Button,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChatInfoDialogBinding {
            val root = inflater.inflate(R.layout.chat_info_dialog, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ChatInfoDialogBinding =
            ChatInfoDialogBinding(view as FrameLayout, view.findViewById(R.id.actionButton))
    }
}
