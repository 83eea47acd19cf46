/*
 * Builds one row of a message list in one of three layouts, chosen once by viewType: a plain
 * message with avatar, text, time, attachment and quoted original (1), a wrapping row of tag chips
 * (2), or a vertical stack of block bubbles (0 and any other value). The constructor inflates the
 * layout and stores a layout-specific holder in binding. Later callers reach the matching render
 * method either through bindState, which reads items from a Bundle, or through showState, which
 * takes the item directly. Every method casts binding to the type that its viewType created.
 */
package GA

import app.model.PartGeo
import app.model.PartVideo
import app.callbacks.SwitchedSupplier
import Ae.FormActionLambda
import GA.PlainMessageBinding as AlertDialogBuilder
import app.lambda.BooleanLambda
import app.ui.bridge.ViewHost
import app.product.ui.PhotoStripView
import app.flags.FlagGetter
import app.util.date.DateUtils
import transfers.ui.ActionClickListener
import app.ui.dialog.ViewUtils
import handlers.ActionHandler
import app.comments.ReplyActionCallbacks
import app.core2.ConfigHolder
import androidx.viewbinding.ViewBindings
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.messenger.item.BlockItem
import app.messenger.item.PlainItem
import app.messenger.item.TagsItem
import com.google.android.flexbox.FlexboxLayout
import app.ui.messages.MessageUiUtils
import app.ui.messages.ViewLongClickListener
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import kotlin.NoWhenBranchMatchedException
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.LinkifyTextView
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.MessengerAttachmentWidget
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.original.OriginMessageWidget
import app.scenario3.IconBinder
import html.HtmlFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockViewType as BlockStyle
import app.ui.widget.TagItemBinding
import app.chat.action.ChatType
import app.ui.dialog.ViewUtils as Dimensions
import app.message3.ExtType
import app.message3.MessageContent
import java.util.Date

/**
 * The viewType cannot change after construction, so a view built for one kind of item can only
 * render that kind; passing another item type fails its cast.
 */
class MessageItemView @JvmOverloads constructor(
    context: Context,
    val viewType: Int
) : LinearLayout(context, null, 0), ViewHost {

    /**
     * Holds a different object per viewType: a PlainMessageBinding for 1, a ConfigHolder for 2,
     * and otherwise a map from block style to the bubble built for it.
     */
    val binding: Any = when (viewType) {
        1 -> {
            // Passing this as the root attaches the inflated children immediately, so the lookups
            // below search inside this view and throw if any required child is absent.
            LayoutInflater.from(context).inflate(2131558833, this)
            val agentName = ViewBindings.findChildViewById<View>(this, 2131361921) as TextView?
                ?: throw missingView(2131361921)
            val attachment = ViewBindings.findChildViewById<View>(this, 2131361974) as MessengerAttachmentWidget?
                ?: throw missingView(2131361974)
            val agentImage = ViewBindings.findChildViewById<View>(this, 2131363178) as IconView?
                ?: throw missingView(2131363178)
            val agentText = ViewBindings.findChildViewById<View>(this, 2131363179) as LinkifyTextView?
                ?: throw missingView(2131363179)
            val messageTime = ViewBindings.findChildViewById<View>(this, 2131363180) as TextView?
                ?: throw missingView(2131363180)
            val messageWrapper = ViewBindings.findChildViewById<View>(this, 2131363207) as LinearLayout?
                ?: throw missingView(2131363207)
            val originalMessage = ViewBindings.findChildViewById<View>(this, 2131363339) as OriginMessageWidget?
                ?: throw missingView(2131363339)
            AlertDialogBuilder(
                this,
                agentName,
                attachment,
                agentImage,
                agentText,
                messageTime,
                messageWrapper,
                originalMessage,
                16
            )
        }
        2 -> {
            // Inflated without attaching and then added by hand; the FlexboxLayout root becomes
            // the tag container used by renderTags.
            val inflate = LayoutInflater.from(context).inflate(2131558838, this, false)
            addView(inflate)
            if (inflate == null) throw NullPointerException("rootView")
            val root = inflate as FlexboxLayout
            ConfigHolder(18, root, root)
        }
        else -> {
            // Starts empty; renderBlocks fills it, and a later bubble with the same style replaces
            // the earlier entry, so only the last bubble per style is kept.
            val blockViews = LinkedHashMap<BlockStyle?, BlockBubbleView>()
            orientation = VERTICAL
            blockViews
        }
    }

    /**
     * Builds the error with the resource name of the missing ID, which is more readable than the
     * raw number.
     */
    private fun missingView(id: Int): Nothing =
        throw NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(id)
        )

    /**
     * Reads the item for this viewType from the Bundle under a fixed key and does nothing when
     * that key is absent or its value is null.
     */
    override fun bindState(state: Bundle, actionHandler: ActionHandler) {
        when (viewType) {
            0 -> {
                // Only this path clears existing children before rendering, because renderBlocks
                // appends bubbles and never removes old ones.
                if (state.containsKey("MessageListItem.BlockItem#BLOCK_ITEM")) {
                    val blockItem = state.getParcelable<BlockItem>("MessageListItem.BlockItem#BLOCK_ITEM")
                    blockItem?.let {
                        removeAllViews()
                        renderBlocks(it, actionHandler)
                    }
                }
            }
            1 -> {
                val binding = binding as AlertDialogBuilder
                if (state.containsKey("MessageListItem.PlainItem#SELECTED_MODE")) {
                    val selected = state.getBoolean("MessageListItem.PlainItem#SELECTED_MODE")
                    // Updates only the avatar's long-click handler from the selected-mode flag;
                    // the attachment widget then gets the same Bundle so it can restore its own
                    // state.
                    ViewUtils.setOnLongClick(binding.messageAgentImage as IconView, BooleanLambda(selected, 4))
                }
                (binding.attachment as MessengerAttachmentWidget).bindState(state, actionHandler)
            }
            else -> {
                // A stored value that is not a TagsItem is dropped by the safe cast rather than
                // throwing.
                if (state.containsKey("MessageListItem.TagsItem#TAGS_ITEM")) {
                    val tagsItem = state.getParcelable<Parcelable>("MessageListItem.TagsItem#TAGS_ITEM") as? TagsItem
                    tagsItem?.let {
                        renderTags(it, actionHandler)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the tag container from scratch on each call, so repeated calls do not pile up
     * chips.
     */
    fun renderTags(item: TagsItem, actions: ActionHandler) {
        val binding = binding as ConfigHolder
        (binding.tagsContainer as FlexboxLayout).removeAllViews()
        val tagsContainer = binding.tagsContainer as FlexboxLayout
        // With no tags the container is hidden and shouldAnimate is left unchanged, so the fade-in
        // still plays the next time tags arrive.
        if (item.tags.isEmpty()) {
            ViewUtils.hide(tagsContainer)
            return
        }
        var index = 0
        for (tag in item.tags) {
            // The counter is one-based, so the start delay grows per tag: the first chip fades in
            // after 300 ms, the second after 600 ms, the third after 900 ms, each fade lasting 300
            // ms.
            val i = index + 1
            val tagView = LayoutInflater.from(context).inflate(
                2131558865,
                tagsContainer,
                false
            )
            val root = tagView as FrameLayout
            val tagText = ViewBindings.findChildViewById<View>(tagView, 2131363885) as TextView?
            if (tagText == null) {
                throw NullPointerException(
                    "Missing required view with ID: " + tagView.resources.getResourceName(2131363885)
                )
            }
            TagItemBinding(root, root, tagText)
            // A full-row tag takes the parent's width (-1) so it sits on its own line in the
            // flexbox; others wrap their content (-2). A null flag counts as not full-row.
            root.layoutParams.width = if (tag.isFullRow == true) -1 else -2
            // A null tag text leaves the chip empty; otherwise the HTML is turned into line
            // breaks, formatted, and trimmed of surrounding whitespace.
            tagText.text =
                tag.text?.let {
                    SpannableString.valueOf(HtmlFormatter.fromHtml(MessageUiUtils.htmlToLineBreaks(it)).trim())
                }
            tagText.setOnClickListener(ActionClickListener(10, actions, tag))

            if (item.shouldAnimate) {
                root.setAlpha(0f)
                val animator = ObjectAnimator.ofFloat(root, "alpha", 0f, 1f)
                animator.setDuration(300L).setInterpolator(LinearInterpolator())
                animator.setStartDelay(i * 300L)
                animator.start()
            }
            tagsContainer.addView(root)
            index = i
        }
        // Cleared after the first full pass so that re-rendering the same item shows the tags at
        // once instead of replaying the staggered fade.
        item.shouldAnimate = false
        ViewUtils.show(tagsContainer)
    }

    /**
     * Adds one BlockBubbleView per block, in order. Only the BUBBLE and TRANSPARENT styles get an
     * inner layout; any other style still adds an empty bubble. Each bubble is also recorded in
     * binding under its style.
     */
    fun renderBlocks(item: BlockItem, actionHandler: ActionHandler) {
        for (block in item.blocks) {
            val bubbleView = BlockBubbleView(context)
            val blockStyle = block.view

            if (blockStyle == BlockStyle.BUBBLE) {
                val bubbleLayout = View.inflate(bubbleView.getContext(), 2131558827, bubbleView)
                val senderImage: IconView = bubbleLayout.findViewById(2131361919)
                bubbleView.contentLayout = bubbleLayout.findViewById<LinearLayout>(2131362111)
                val actionIcon: ImageView = bubbleLayout.findViewById(2131362910)
                bubbleView.avatarContainer = bubbleLayout.findViewById<FrameLayout>(2131361920)
                // The own-avatar view is looked up only outside plain chats, so in a chat it stays
                // null and the safe calls below skip it.
                if (item.groupType != ChatType.CHAT) {
                    bubbleView.ownAvatarView = bubbleLayout.findViewById<IconView>(2131362268)
                }

                val message = item.message
                val icon = block.iconUrl
                // Ordinal 0 aligns the bubble to the start, ordinal 1 to the end.
                when (message.sender.ordinal) {
                    0 -> {
                        bubbleView.setGravity(8388611)
                        val avatarUrl = message.senderData?.iconUrl
                        // When both the sender avatar URL and sender name are blank, the block's
                        // icon is loaded as a circle-cropped image, with the placeholder also used
                        // on error. Otherwise the shared avatar loader draws the URL or falls back
                        // to the name.
                        if (avatarUrl.isNullOrBlank() && item.senderName.isNullOrBlank()) {
                            val options = RequestOptions().transform(CircleCrop())
                                .placeholder(senderImage.placeholder)
                                .error(senderImage.placeholder)
                            Glide.with(senderImage.getContext())
                                .load(icon?.let { IconBinder.toImageModel(it) })
                                .apply(options)
                                .into(senderImage)
                        } else {
                            val iconSize = bubbleView.getContext().getResources().getDimensionPixelSize(2131165792).toFloat()
                            val textSize = bubbleView.getContext().getResources().getDimensionPixelSize(2131165791)
                            IconBinder.loadAvatar(
                                senderImage,
                                message.senderData?.iconUrl,
                                item.senderName,
                                androidx.core.content.ContextCompat.getColor(bubbleView.getContext(), 2131099958),
                                iconSize,
                                textSize
                            )
                        }
                    }
                    1 -> {
                        bubbleView.setGravity(8388613)
                        // Profile image bytes take priority; without them the own avatar always
                        // gets the same drawable, whether or not the icon matches the profile
                        // scheme.
                        val profileImg = item.profileImage
                        if (profileImg != null) {
                            bubbleView.ownAvatarView?.let { IconBinder.setImageBytes(it, profileImg) }
                        } else if (icon == "icon://profile") {
                            bubbleView.ownAvatarView?.setImageResource(2131231734)
                        } else {
                            bubbleView.ownAvatarView?.setImageResource(2131231734)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }

                ViewUtils.setOnClick(actionIcon, SwitchedSupplier(block, 25))
                bubbleView.avatarContainer?.let { ViewUtils.setOnLongClick(it, ValueGetter(item, 0)) }
                bubbleView.ownAvatarView?.let { ViewUtils.setOnLongClick(it, ValueGetter(item, 1)) }

                bubbleView.contentLayout?.setBackground(androidx.core.content.ContextCompat.getDrawable(bubbleView.getContext(), 2131230948))
                bubbleView.contentLayout?.setElevation(2f)
                bubbleView.contentLayout?.setClipToOutline(true)

                // A parsed value of 0 skips tinting, so the background drawable keeps its own
                // colour.
                val bgColor = com.bumptech.glide.parseColorOrDefault(block.style.bgColor)
                if (bgColor != 0) {
                    bubbleView.contentLayout?.getBackground()?.setTint(bgColor)
                }

                for (view in bubbleView.createPartViews(item, block, actionHandler)) {
                    bubbleView.contentLayout?.addView(view)
                }

                // These checks look only at the item's first block, yet they apply to every bubble
                // in the loop.
                val fullWidth = item.blocks.firstOrNull()?.style?.fullWidth == true
                val hasVideo = item.blocks.firstOrNull()?.parts?.any { it.data is PartVideo } == true
                val hasGeo = item.blocks.firstOrNull()?.parts?.any { it.data is PartGeo } == true

                // Example: an item with two text-only blocks has size 2, so both bubbles get a
                // fixed 270 dp width. A single short text block wraps its content instead. Both
                // cases keep a 1 dp bottom margin.
                if (item.blocks.size > 1 || fullWidth || hasVideo || hasGeo) {
                    val params = LinearLayout.LayoutParams(Dimensions.dpToPx(270), -2)
                    params.setMargins(0, 0, 0, Dimensions.dpToPx(1))
                    bubbleView.contentLayout?.setLayoutParams(params)
                } else {
                    val params = LinearLayout.LayoutParams(-2, -2)
                    params.setMargins(0, 0, 0, Dimensions.dpToPx(1))
                    bubbleView.contentLayout?.setLayoutParams(params)
                }
            }

            // The content has no background or elevation, so parts appear directly on the list
            // background.
            if (blockStyle == BlockStyle.TRANSPARENT) {
                val transparentLayout = View.inflate(bubbleView.getContext(), 2131558828, bubbleView)
                val contentLayout = transparentLayout.findViewById<LinearLayout>(2131362111)
                bubbleView.contentLayout = contentLayout
                contentLayout?.setBackgroundResource(0)
                bubbleView.contentLayout?.setBackgroundColor(0)
                bubbleView.contentLayout?.setElevation(0f)

                val parts = bubbleView.createPartViews(item, block, actionHandler)
                for (view in parts) {
                    bubbleView.contentLayout?.addView(view)
                }

                val layout = bubbleView.contentLayout
                if (layout != null) {
                    var found: ViewGroup.MarginLayoutParams? = null
                    var index = 0
                    // Stops at the first PhotoStripView child. getChildAt returns null only for an
                    // index out of range, which the loop bound rules out.
                    while (found == null && index < layout.getChildCount()) {
                        val child = layout.getChildAt(index)
                            ?: throw IndexOutOfBoundsException()
                        if (child is PhotoStripView) {
                            val params = LinearLayout.LayoutParams(-1, -2)
                            params.setMargins(0, Dimensions.dpToPx(12), 0, 0)
                            found = params
                        } else {
                            index++
                        }
                    }
                    // Without a photo strip the content is limited to 270 dp and indented 48 dp
                    // from the left, with a 12 dp top margin. A photo strip instead gets full
                    // width and only the 12 dp top margin.
                    if (found == null) {
                        val params = LinearLayout.LayoutParams(Dimensions.dpToPx(270), -2)
                        params.setMargins(
                            Dimensions.dpToPx(48),
                            Dimensions.dpToPx(12),
                            0,
                            0
                        )
                        found = params
                    }
                    layout.setLayoutParams(found)
                }
            }

            bubbleView.setSelectedMode(item.isSelectedMode)
            ViewUtils.setOnLongClick(bubbleView, FormActionLambda(22, block, item))
            // The bubble is attached to this layout before it is recorded in the style map that
            // getView reads.
            addView(bubbleView)
            (binding as LinkedHashMap<BlockStyle?, BlockBubbleView>).put(
                blockStyle,
                bubbleView
            )
        }
    }

    /**
     * Fills every field of the plain layout on each call, including hiding the attachment and
     * quoted original when absent, so a reused view does not keep the previous item's content.
     */
    fun renderPlainItem(item: PlainItem, actionHandler: ActionHandler) {
        val binding = binding as AlertDialogBuilder
        (binding.agentName as TextView).setText(item.senderName)

        val message = item.message
        // Unknown extension types and MessageContent extensions show a fixed resource string
        // instead of the message text.
        val text = if (message.extType == ExtType.UNKNOWN || message.ext is MessageContent) {
            context.getString(2131952444)
        } else {
            message.text
        }

        val agentText = binding.messageAgentText as LinkifyTextView
        val hasText = !text.isNullOrBlank()
        // Blank or null text hides the text view entirely, so attachment-only messages leave no
        // empty gap.
        agentText.setVisibility(if (hasText) VISIBLE else GONE)
        agentText.setText(text)
        agentText.actions = actionHandler

        // created is read as epoch milliseconds by Date, then shown as a 24-hour hour:minute time.
        val formattedDate = DateUtils.formatDate(Date(message.created), "HH:mm")
        (binding.messageTime as TextView).setText(formattedDate)

        val attachment = item.attachment
        val attachmentContainer = binding.attachment as MessengerAttachmentWidget
        if (attachment != null) {
            attachmentContainer.bindAttachment(attachment, actionHandler)
            ViewUtils.show(attachmentContainer)
        } else {
            ViewUtils.hide(attachmentContainer)
        }

        val originalMessage = item.original
        val originContainer = binding.originalMessage as OriginMessageWidget
        if (originalMessage != null) {
            originContainer.bind(originalMessage, actionHandler)
            ViewUtils.show(originContainer)
        } else {
            ViewUtils.hide(originContainer)
        }

        val defaultColor = androidx.core.content.ContextCompat.getColor(context, 2131099958)
        val iconSize = context.resources.getDimensionPixelSize(2131165792).toFloat()
        val textSize = context.resources.getDimensionPixelSize(2131165791)

        val iconView = binding.messageAgentImage as IconView
        val avatarUrl = message.senderData?.iconUrl
        val iconUrl = avatarUrl?.let { IconBinder.toImageModel(it) }
        // Receives the converted image model, or null when the sender has no icon URL, together
        // with the sender name and the sizes read above.
        IconBinder.loadAvatar(
            iconView,
            iconUrl,
            item.senderName,
            defaultColor,
            iconSize,
            textSize
        )

        ViewUtils.setOnClick(iconView, FlagGetter(item, 0))

        agentText.setOnLongClickListener(ViewLongClickListener(agentText, actionHandler, null))

        val messageWrapper = binding.messageWrapper as LinearLayout
        messageWrapper.setOnLongClickListener(ViewLongClickListener(messageWrapper, actionHandler, null))

        (binding.agentName as TextView).setVisibility(VISIBLE)
        ViewUtils.setOnLongClick(iconView, FlagGetter(item, 1))
    }

    /**
     * Dispatches by viewType without clearing; for blocks this appends to whatever bubbles are
     * already present.
     */
    override fun showState(state: Any, actionHandler: ReplyActionCallbacks) {
        when (viewType) {
            0 -> renderBlocks(state as BlockItem, actionHandler)
            1 -> renderPlainItem(state as PlainItem, actionHandler)
            else -> renderTags(state as TagsItem, actionHandler)
        }
    }

    /**
     * For blocks, returns the view of the last bubble recorded with the BUBBLE style, or null if
     * there is none. The other layouts return their binding's root.
     */
    override fun getView(): View? {
        return when (viewType) {
            0 -> (binding as LinkedHashMap<BlockStyle?, BlockBubbleView>)
                .get(BlockStyle.BUBBLE)?.bubbleView
            1 -> (binding as AlertDialogBuilder).root as MessageItemView
            else -> (binding as ConfigHolder).root as FlexboxLayout
        }
    }
}
