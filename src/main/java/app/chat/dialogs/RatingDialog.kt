/*
 * Provides requireChildView, which fails at once on a missing child view, and a bottom-sheet
 * dialog for rating a message. In onCreateView the dialog reads MessageRatingInfo from its
 * arguments and binds the title, description and button text with configurable alignment. It then
 * shows either the saved rating or a live RatingView, depending on whether the message is already
 * rated. renderTags and bindHeader redraw the tag chips and emoji title for the current star
 * count, and onCreateView must set info before either of them or onCancel runs.
 */
package app.chat.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Scroller
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import base.BaseBottomSheetDialogFragment
import callback.RatingChangeCallback
import app.chat5.ChatViewModel
import app.audio2.InfoButtonAction
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.navigation3.PromoBannerFeature as DialogConfig
import app.factories.KoinScope
import app.chat.action.MessageRatingInfo
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts.RatingView
import app.callbacks.SortComparator
import app.callbacks.SwitchClickListener
import app.callbacks.SwitchTouchListener
import app.callbacks.TextWatcherDispatcher
import ratingevent.RatingDialogEvent
import app.emoji.EmojiKind
import app.di.koin.KoinHolder
import app.core2.ViewFinder

/** Looks up a required child view or throws with the name of the missing resource. */
@Suppress("UNCHECKED_CAST")
internal fun <T : View> View.requireChildView(id: Int): T {
    // The cast is unchecked, so a view of the wrong type passes here and fails with a
    // ClassCastException where the caller uses it.
    val child: View? = ViewFinder.findChildViewById(this, id)
    return child as T?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}

class RatingDialog : BaseBottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; every access uses safe calls, so callbacks
     * that arrive after the view is destroyed change nothing.
     */
    var binding: RatingDialogBinding? = null
    lateinit var info: MessageRatingInfo
    val tagViews = mutableListOf<TextView>()
    val viewModel: ChatViewModel by viewModels()
    val dialogConfigLazy = KoinScope.lazyDefault<DialogConfig>(KoinHolder.scope, DialogConfig::class.hashCode())

    override fun isScreenshotAllowed(): Boolean = (dialogConfigLazy.value as DialogConfig).hasPendingAlert

    fun renderTags(inflater: LayoutInflater) {
        // Every call starts from an empty, hidden tag section and an empty selection, so tags
        // chosen under an earlier star count do not remain in info.
        tagViews.clear()
        binding?.tagsContainer?.removeAllViews()
        binding?.tagsContainer?.visibility = View.GONE
        binding?.tagsDivider?.visibility = View.GONE
        info = info.copy(selectedTags = emptyList())
        if (info.data.kind == EmojiKind.EMOJIS) {
            // Example: with filledStars 4, the first emoji whose filledStars is 4 supplies the
            // tags; if none matches or that emoji has no tags, the section stays hidden.
            val emoji = info.data.emojis.firstOrNull { it.filledStars == info.filledStars }
            if (emoji != null && emoji.tags.isNotEmpty()) {
                binding?.tagsContainer?.visibility = View.VISIBLE
                binding?.tagsDivider?.visibility = View.VISIBLE
                emoji.tags.sortedWith(SortComparator(20)).forEach { tag ->
                    val view = inflater.inflate(2131558816, binding?.tagsContainer, false) as TextView
                    // Each inflated tag gets a fresh id, since all tags come from the same layout.
                    view.id = View.generateViewId()
                    view.text = tag.text
                    // Tags default to END for any value other than left or center, including null
                    // and right, unlike the title and emoji title, which default to START.
                    view.gravity = when {
                        info.data.trailing?.tagAlign == "left" -> Gravity.START
                        info.data.trailing?.tagAlign == "center" -> Gravity.CENTER
                        else -> Gravity.END
                    }
                    binding?.tagsContainer?.addView(view)
                    view.setOnClickListener(SwitchClickListener(8, this, view, tag))
                }
            }
        }
    }

    fun bindHeader() {
        // For other kinds the emoji title keeps its layout visibility and text, and when no emoji
        // matches filledStars the text becomes null.
        if (info.data.kind == EmojiKind.EMOJIS) {
            binding?.emojiTitle?.visibility = View.VISIBLE
            binding?.emojiTitle?.text = info.data.emojis.find {
                it.filledStars == info.filledStars
            }?.ratingTitle
            binding?.emojiTitle?.gravity = when {
                info.data.trailing?.subTitleAlign == "left" -> Gravity.START
                info.data.trailing?.subTitleAlign == "center" -> Gravity.CENTER
                info.data.trailing?.subTitleAlign == "right" -> Gravity.END
                else -> Gravity.START
            }
        }
    }

    /**
     * The sheet is cancelable and cancels on outside touch, so this runs for back presses and
     * outside touches alike, and the event always carries the outside_click label.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.handleIntent(
          RatingDialogEvent(
              InfoButtonAction(info, "outside_click")
          )
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog built by super is discarded and replaced by a BottomSheetDialog that uses the
        // same style.
        super.onCreateDialog(savedInstanceState)
        isCancelable = true
        setStyle(DialogFragment.STYLE_NORMAL, R.style.GarroroMobMaterialBottomSheetDialogStyle)
        return BottomSheetDialog(
            requireContext(),
            R.style.GarroroMobMaterialBottomSheetDialogStyle
        ).apply {
            setCanceledOnTouchOutside(true)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT)
            // Opening expanded shows the whole sheet at once instead of a peeking state, while the
            // window fills the width and wraps its content height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Creating this dialog without a MessageRatingInfo under ARGS throws here, before any view
        // is inflated.
        info = arguments?.getParcelable(ARGS) ?: throw IllegalStateException("Rating info is null")
        val root = inflater.inflate(R.layout.button, container, false)
        val actionButton = root.requireChildView<Button>(2131362113)
        val closeButton = root.requireChildView<AppCompatImageView>(2131362159)
        val commentInput = root.requireChildView<EditText>(2131362285)
        val descriptionText = root.requireChildView<TextView>(2131362287)
        val ratingDivider = root.requireChildView<View>(2131362435)
        val cancelLayout = root.requireChildView<LinearLayout>(2131363061)
        val secondDivider = root.requireChildView<View>(2131363125)
        val emojiTitle = root.requireChildView<TextView>(2131363535)
        val ratingView = root.requireChildView<RatingView>(2131363536)
        root.requireChildView<NestedScrollView>(2131363654)
        val tagsContainer = root.requireChildView<FlexboxLayout>(2131363889)
        val tagsDivider = root.requireChildView<View>(2131363890)
        val titleText = root.requireChildView<TextView>(2131363970)
        binding = RatingDialogBinding(
            root as LinearLayout, actionButton, closeButton, commentInput, descriptionText, ratingDivider,
            cancelLayout, secondDivider, emojiTitle, ratingView, tagsContainer, tagsDivider, titleText
        )
        // The scroller, the six-line limit and the vertical scrollbar let a long comment scroll
        // inside the field, and the filter stops input at 4000 characters.
        commentInput.setScroller(Scroller(requireContext()))
        binding?.commentInput?.maxLines = 6
        binding?.commentInput?.isVerticalScrollBarEnabled = true
        binding?.commentInput?.isFocusableInTouchMode = true
        binding?.commentInput?.filters = arrayOf(InputFilter.LengthFilter(4000))
        binding?.commentInput?.setOnTouchListener(SwitchTouchListener(4))
        binding?.titleText?.text = info.data.leading?.headerTitle
        binding?.descriptionText?.text = info.data.leading?.description
        binding?.actionButton?.text = info.data.leading?.buttonText
        // Unknown or missing alignment values fall back to START.
        binding?.titleText?.gravity = when {
            info.data.trailing?.titleAlign == "left" -> Gravity.START
            info.data.trailing?.titleAlign == "center" -> Gravity.CENTER
            info.data.trailing?.titleAlign == "right" -> Gravity.END
            else -> Gravity.START
        }
        when {
            info.rated -> {
                binding?.actionButton?.isEnabled = false
                bindHeader()
                renderTags(inflater)
            }
            info.data.leading?.url != null -> {
                // Bound with the stored star count and the data's enabled flag before the header
                // and tags are drawn for that same count.
                binding?.ratingView?.bind(
                  info.data,
                  info.filledStars,
                  true,
                  true,
                  info.data.enabled,
                  RatingChangeCallback(2, this, inflater)
                )
                bindHeader()
                renderTags(inflater)
                binding?.ratingView?.visibility = View.VISIBLE
                binding?.ratingDivider?.visibility = View.VISIBLE
            }
        }
        binding?.closeButton?.setOnClickListener(DialogClickListener(this, 0))
        binding?.actionButton?.setOnClickListener(DialogClickListener(this, 1))
        binding?.commentInput?.addTextChangedListener(TextWatcherDispatcher(this, 12))
        binding?.cancelLayout?.setOnClickListener(DialogClickListener(this, 2))
        return binding?.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed keeps no reference to the old view
        // tree.
        binding = null
    }
    companion object {
        private const val ARGS = "ChatMessageRatingDialog#ARGS"
    }
}
