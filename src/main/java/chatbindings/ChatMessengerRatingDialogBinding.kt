package chatbindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import kz.garroro.mobile.R
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts.RatingView

/**
 * The binding of the message rating sheet (layout chat_messenger_rating_dialog, built by the chat
 * module's DataBinderMapperImpl or by [inflate]): the views MessageRatingDialog and its click
 * handler (app.callbacks.ActionClickListener) fill and listen to. The layout declares no variables,
 * so there is nothing to bind.
 */
class ChatMessengerRatingDialogBinding(view: View) : ViewDataBinding(null, view, 0) {

    /** The sheet's content column; it takes the focus when the comment field lets go of it. */
    val contentView: LinearLayout = view.findViewById(R.id.rating_dialog_content)
    val titleView: TextView = view.findViewById(R.id.rating_dialog_title)
    val closeButton: ImageView = view.findViewById(R.id.rating_dialog_close)
    val descriptionView: TextView = view.findViewById(R.id.rating_dialog_description)
    val ratingView: RatingView = view.findViewById(R.id.rating_dialog_rating)
    val ratingDivider: View = view.findViewById(R.id.rating_dialog_rating_divider)
    val emojiTitleView: TextView = view.findViewById(R.id.rating_dialog_emoji_title)
    /** Holds one tag view per tag of the chosen emoji. */
    val emojiContainer: ViewGroup = view.findViewById(R.id.rating_dialog_emoji_container)
    val emojiDivider: View = view.findViewById(R.id.rating_dialog_emoji_divider)
    /** The row of the comment field; a tap anywhere on it focuses the field. */
    val actionLayout: LinearLayout = view.findViewById(R.id.rating_dialog_action_layout)
    val commentInput: EditText = view.findViewById(R.id.rating_dialog_comment)
    val submitButton: Button = view.findViewById(R.id.rating_dialog_submit)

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
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChatMessengerRatingDialogBinding {
            val root = inflater.inflate(R.layout.chat_messenger_rating_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return ChatMessengerRatingDialogBinding(root)
        }
    }
}
