/*
 * Shows a bottom sheet where the user types a reply to a comment identified by a group id, a
 * message id and a title, all passed as fragment arguments. The view binding is created in
 * onCreateView, shared with the send, close and tap-anywhere handlers, and cleared in
 * onDestroyView, so it is non-null only while the view exists. Cancelling the sheet posts a result
 * bundle holding CommentReplyCancelled under the result key, which any listener for that key
 * receives.
 */
package app.comments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Scroller
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.sheets.BaseBottomSheet
import app.binding.ReplyDialogBinding as ItemViewHolder
import app.ui.dialog.ViewUtils.sendResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.chat.action.AuthNone as CommentReplyCancelled

internal class CommentReplyDialog :
    BaseBottomSheet() {
    /**
     * Public getter with a private setter; callers must treat null as the view not yet created or
     * already destroyed.
     */
    var binding: ItemViewHolder? = null
        private set

    override fun isScreenshotAllowed(): Boolean {
        // A missing arguments bundle or a missing key both yield false.
        return arguments?.getBoolean("MessengerCommentReplyDialog#ARG_IS_SCREENSHOT_ALLOWED")
            ?: false
    }

    override fun onCancel(dialog: DialogInterface) {
        // The result is sent after the base cancel handling, on each cancel such as a back press
        // or a touch outside.
        super.onCancel(dialog)
        sendResult(
            bundleOf(
                "MessengerCommentReplyDialog#RESULT" to CommentReplyCancelled
            ),
            this,
            "MessengerCommentReplyDialog#RESULT"
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        isCancelable = true

        // The same style is passed to setStyle and to the BottomSheetDialog so both use one theme.
        setStyle(DialogFragment.STYLE_NORMAL, 2132017815)
        val dialog =
            BottomSheetDialog(
                requireContext(),
                2132017815
            )
        dialog.setCanceledOnTouchOutside(true)

        // Width fills the window while height follows the content.
        dialog.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)

        dialog.behavior.state = 3
        dialog.behavior

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // All three arguments are required; a missing one throws here, before the binding is
        // inflated.
        val groupId = this.arguments?.getString("MessengerCommentReplyDialog#ARGS_GROUP_ID") ?: throw IllegalStateException(
            "Comment group id is null"
        )

        val messageId = this.arguments?.getString("MessengerCommentReplyDialog#ARGS_MESSAGE_ID")
            ?: throw IllegalStateException("Comment message id is null")

        val title = this.arguments?.getString("MessengerCommentReplyDialog#ARGS_TITLE")
            ?: throw IllegalStateException("Comment title is null")

        this.binding =
            ItemViewHolder.inflate(inflater, container, false)

        this.binding?.tvTitle?.setText(title)

        this.binding?.etText?.setScroller(Scroller(requireContext()))
        this.binding?.etText?.maxLines = 6
        this.binding?.etText?.isVerticalScrollBarEnabled = true
        this.binding?.etText?.isFocusableInTouchMode = true
        // Input is capped at 4000 characters, and at most 6 lines show before the field scrolls
        // vertically.
        this.binding?.etText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4000))
        this.binding?.etText?.setOnTouchListener(app.callbacks.SwitchTouchListener(3))
        this.binding?.etText?.addTextChangedListener(
            app.callbacks.TextWatcherDispatcher(
                this.binding as ItemViewHolder, 9
            )
        )

        this.binding?.ivClose?.setOnClickListener(
            app.ui.adapters.ClickHandler(this, 1)
        )

        // Sending is only possible once the reply contains non-blank text.
        this.binding?.btnSend?.isEnabled = this.binding?.etText?.text?.trim()
            .isNullOrBlank() == false
        // The listener receives both ids and the binding, so it can read the typed text when
        // clicked.
        this.binding?.btnSend?.setOnClickListener(
            app.comments.CommentReplyClickListener(
                this,
                groupId,
                messageId,
                this.binding as ItemViewHolder,
                0
            )
        )

        this.binding?.vTapAnywhere?.setOnClickListener(
            app.ui.adapters.ClickHandler(
                this.binding as ItemViewHolder, 2
            )
        )

        return this.binding?.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy once the view is destroyed, while the
        // fragment itself may live on.
        binding = null
    }
}
