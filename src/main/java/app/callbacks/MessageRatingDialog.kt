/*
 * Shows a bottom-sheet dialog where the user rates a message, can pick tags tied to the chosen
 * score and can type a comment, then sends the result to a view model. onCreate reads a
 * MessageRatingInfo from the fragment arguments and splits out its texts and style. onCreateView
 * fills the layout from them and wires the listeners. Each user action replaces ratingMessage with
 * a modified copy, so submit and cancel send whatever state is current at that moment.
 * bindEmojiTitle and bindEmojiChoices rebuild the score-dependent title and tag list whenever the
 * score changes.
 */
package app.callbacks

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Scroller
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import app.chat9.MessagesViewModel
import app.factories.KoinScope
import app.factory.ServiceLocator
import app.dialog2.RatingSubmitEvent
import app.model.ActionBanner
import app.model.RatingViewStyle
import app.navigation3.PdfDownloadFeature
import base.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import chatbindings.ChatMessengerRatingDialogBinding
import app.chat.action.MessageRatingInfo
import app.emoji.EmojiKind
import app.barcode.result.ButtonPayload

class MessageRatingDialog : BaseBottomSheetDialogFragment() {
    /**
     * Current rating state. Listeners swap it for copies rather than mutating it, and submit and
     * cancel send it as it stands.
     */
    var ratingMessage: MessageRatingInfo? = null
    private var ratingTexts: ActionBanner? = null
    private var ratingStyle: RatingViewStyle? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so the helper methods reach the views only
     * through safe calls.
     */
    internal var binding: ChatMessengerRatingDialogBinding? = null
    val emojiViews = mutableListOf<TextView>()
    val ratingViewModel by viewModels<MessagesViewModel>()

    /**
     * Whether screenshots are allowed follows the injected feature's isDialogShown value.
     */
    override fun isScreenshotAllowed(): Boolean =
        featureFlag.isDialogShown

    private val featureFlag: PdfDownloadFeature by KoinScope.lazyDefault<PdfDownloadFeature>(ServiceLocator.scope, PdfDownloadFeature::class.hashCode())

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = ChatMessengerRatingDialogBinding.inflate(inflater, container, false)
        this.binding = binding
        // The scroller, the six-line limit and the scrollbar let a long comment scroll inside the
        // field instead of growing it. Input is capped at 4000 characters.
        binding.commentInput.setScroller(Scroller(requireContext()))
        binding.commentInput.maxLines = 6
        binding.commentInput.isVerticalScrollBarEnabled = true
        binding.commentInput.isFocusableInTouchMode = true
        binding.commentInput.filters = arrayOf(InputFilter.LengthFilter(4000))
        // While the comment field is touched, its parent is told not to intercept, so vertical
        // drags scroll the text instead of moving the sheet. Interception is allowed again on
        // ACTION_UP. Returning false lets the field still handle the event itself.
        binding.commentInput.setOnTouchListener { view, event ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) view.parent.requestDisallowInterceptTouchEvent(
                false
            )
            false
        }
        binding.titleView.text = ratingTexts?.headerTitle
        binding.descriptionView.text = ratingTexts?.description
        binding.submitButton.text = ratingTexts?.buttonText
        // A missing or unknown alignment falls back to START.
        binding.titleView.gravity = when (ratingStyle?.titleAlign) {
            "left" -> Gravity.START
            "center" -> Gravity.CENTER
            "right" -> Gravity.END
            else -> Gravity.START
        }
        // For a message that is already rated, submit is disabled and the rating bar stays hidden,
        // but the title and tags for the stored score are still shown.
        if (ratingMessage?.rated == true) {
            binding.submitButton.isEnabled = false
            bindEmojiTitle()
            bindEmojiChoices(inflater)
        } else {
            // The rating bar only appears when the texts carry a subtitle. bind runs only when
            // data is non-null, yet the bar and its divider are made visible either way.
            if (ratingTexts?.subtitle != null) {
                ratingMessage?.data?.let {
                    binding.ratingView.bind(
                        data = it,
                        score = ratingMessage?.filledStars,
                        editable = true,
                        delimiterVertical = true,
                        shouldShowDivider = ratingMessage?.data?.enabled ?: true,
                        ratingListener = { position, _ ->
                            ratingMessage = ratingMessage?.copy(filledStars = position)
                            bindEmojiTitle()
                            bindEmojiChoices(inflater)
                        },
                    )
                    // Renders the title and tags for the initial score before any touch.
                    bindEmojiTitle()
                    bindEmojiChoices(inflater)
                }
                binding.ratingView.isVisible = true
                binding.ratingDivider.isVisible = true
            }
        }
        binding.closeButton.setOnClickListener { dismiss() }

        // Submit sends the state with a null payload and closes the dialog. With no ratingMessage,
        // the tap does nothing.
        binding.submitButton.setOnClickListener {
            val messageRatingInfo = ratingMessage
            if (messageRatingInfo != null) {
                ratingViewModel.handleIntent(
                    RatingSubmitEvent(
                        ratingMessage = messageRatingInfo,
                        payload = null,
                    )
                )
                dismiss()
            }
        }
        // Every edit copies the text into comment, so the state always holds the latest comment.
        binding.commentInput.addTextChangedListener { text ->
            ratingMessage = ratingMessage?.copy(comment = text?.toString())
        }
        binding.actionLayout.setOnClickListener {
            binding.commentInput.requestFocus()
        }
        return this.binding?.root
    }

    /**
     * Rebuilds the tag list from scratch. It removes the old views, hides the container and
     * divider, and clears comment and selected tags. Only for EMOJIS data, and only when the emoji
     * whose filledStars equals the current score has tags, are those tags shown. For example,
     * score 4 with a matching entry holding three tags yields three TextViews, while a score with
     * no matching entry leaves the container hidden.
     */
    fun bindEmojiChoices(inflater: LayoutInflater) {
        emojiViews.clear()
        binding?.emojiContainer?.removeAllViews()
        binding?.emojiContainer?.isGone = true
        binding?.emojiDivider?.isGone = true
        // Reset the comment and the selected tags before showing the tag choices
        ratingMessage = ratingMessage?.copy(comment = null, selectedTags = emptyList())
        if (ratingMessage?.data?.kind == EmojiKind.EMOJIS) {
            val emoji =
                ratingMessage?.data?.emojis?.find { it.filledStars == ratingMessage?.filledStars }
            if (emoji != null && emoji.tags.isNotEmpty()) {
                binding?.emojiContainer?.isVisible = true
                binding?.emojiDivider?.isVisible = true
                // Tags are shown in ascending order of their value, whatever order the data lists
                // them in.
                // Chosen: id, RatingTag's one number (its other field is the text).
                emoji.tags.sortedWith(compareBy { it.id }).forEach { tag ->
                    val view =
                        inflater.inflate(2131558886, binding?.emojiContainer, false) as TextView
                    // A generated id keeps each inflated tag view distinct.
                    view.id = View.generateViewId()
                    view.text = tag.text
                    // Unlike the title, anything other than left or center falls back to END here,
                    // including null.
                    view.gravity = when (ratingStyle?.tagAlign) {
                        "left" -> Gravity.START
                        "center" -> Gravity.CENTER
                        else -> Gravity.END
                    }
                    binding?.emojiContainer?.addView(view)

                    // A click toggles the tag in selectedTags and mirrors that in isSelected. It
                    // then empties the comment field, which through the text listener sets comment
                    // to an empty string.
                    view.setOnClickListener {
                        ratingMessage = ratingMessage?.copy(
                            selectedTags = if (tag in ratingMessage!!.selectedTags) ratingMessage!!.selectedTags.minus(
                                tag
                            ) else (ratingMessage!!.selectedTags.plus(tag))
                        )
                        view.isSelected = tag in ratingMessage!!.selectedTags
                        binding?.commentInput?.setText("")
                    }
                }
            }
        }
    }

    /**
     * Shows the title of the emoji entry matching the current score, or null text when none
     * matches. For data of any other kind, the view is left as it is.
     */
    fun bindEmojiTitle() {
        if (ratingMessage?.data?.kind == EmojiKind.EMOJIS) {
            binding?.emojiTitleView?.isVisible = true
            binding?.emojiTitleView?.text = ratingMessage?.data?.emojis?.find { it.filledStars == ratingMessage?.filledStars }?.ratingTitle
            binding?.emojiTitleView?.gravity = when (ratingStyle?.subTitleAlign) {
                "left" -> Gravity.START
                "center" -> Gravity.CENTER
                "right" -> Gravity.END
                else -> Gravity.START
            }
        }
    }

    /**
     * Cancelling by back press or an outside tap sends the current state with the "outside_click"
     * payload, while submit sends a null payload. The close button's dismiss() does not pass
     * through here.
     */
    override fun onCancel(dialog: DialogInterface) {
        ratingMessage?.let {
            ratingViewModel.handleIntent(RatingSubmitEvent(ratingMessage = it, payload = ButtonPayload("outside_click")))
        }
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not kept alive.
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132017815)
        // Without this argument, all three fields stay null, so the texts are empty, no rating bar
        // appears and submit does nothing.
        arguments?.getParcelable<MessageRatingInfo>("kz.garroro.mobile.messenger.messages.MessageRatingDialog#args")
            ?.let {
                this.ratingMessage = it
                ratingTexts = it.data?.leading
                ratingStyle = it.data?.trailing
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // Uses the same theme passed to setStyle. Touching outside cancels the dialog, which
        // reaches onCancel. The window spans the full width and wraps its content height.
        return BottomSheetDialog(requireContext(), 2132017815).apply {
            setCanceledOnTouchOutside(true)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            behavior.state = 3
        }
    }
}
