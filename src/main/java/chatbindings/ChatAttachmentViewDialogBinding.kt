package chatbindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import kz.garroro.mobile.R

/**
 * The binding of the chat image preview (layout chat_attachment_view_dialog, built by the chat
 * module's DataBinderMapperImpl or by [inflate]): the image ChatAttachmentDialog loads the
 * attachment into and the button that closes it. The layout declares no variables, so there is
 * nothing to bind.
 */
class ChatAttachmentViewDialogBinding(view: View) : ViewDataBinding(null, view, 0) {

    val image: ImageView = view.findViewById(R.id.image)
    val close: ImageView = view.findViewById(R.id.close)

    init {
        setRootTag(view)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {
    }

    override fun invalidateAll() {
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChatAttachmentViewDialogBinding {
            val root = inflater.inflate(R.layout.chat_attachment_view_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return ChatAttachmentViewDialogBinding(root)
        }
    }
}
