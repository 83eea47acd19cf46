/*
 * Renders one text part of a message block. It inflates a fixed layout, holds the layout's
 * children in an ItemViewHolder and restyles them on each bind call. bind merges the part's own
 * style with the block's defaults. It then sets the background, padding, the optional side icon,
 * alignment, colors, size, linkified text and a click handler, and finally the optional background
 * image. bind only ever makes side icons visible and only applies a text size when one is given,
 * so otherwise values from an earlier bind remain.
 */
package messenger.blocks

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.callbacks.ClickHandler
import app.chat.action.ChatType
import app.model.BlockStyle
import app.model.IconData
import app.model.PartTextStyle
import app.model.TextPart
import app.scenario3.IconBinder
import app.viewutils.visible
import app.ui.widget.ItemViewHolder
import app.core2.ViewFinder
import kz.garroro.mobile.utils.getColorResource
import handlers.ActionHandler
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.messenger.common.presentation.adapter.content.block_parts_redesign.UrlTextView
import links.LinkUtils
import util.dpToPx as toPx

class MessageBlockView(
    context: Context
) : ConstraintLayout(context, null, 0) {

    fun setSelectedMode(selectedMode: Boolean) {
        this.selectedMode = selectedMode
    }

    private val binding: ItemViewHolder
    internal var selectedMode: Boolean = false

    /**
     * Inflates the layout into this view and looks up five required children. A missing child
     * fails construction with a NullPointerException naming the resource. The text lives in the
     * view bound as divider, and the background image in the view bound as title.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.adapter_chat_placeholder, this)
        val view: View = this
        val icon: IconView = ViewFinder.findChildViewById<IconView>(view, R.id.icon)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.icon)}")
        val subtitle: LinearLayout = ViewFinder.findChildViewById<LinearLayout>(view, R.id.subtitle)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.subtitle)}")
        val action: IconView = ViewFinder.findChildViewById<IconView>(view, R.id.action)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.action)}")
        val title: IconView = ViewFinder.findChildViewById<IconView>(view, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.title)}")
        val divider: UrlTextView = ViewFinder.findChildViewById<UrlTextView>(view, R.id.divider)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.divider)}")
        binding = ItemViewHolder(this, icon, subtitle, action, title, divider, 4)
    }

    /**
     * A non-blank bgImageUrl shows the title view, loads the image into it and pads the subtitle
     * container by 12dp horizontally and 9dp vertically. Otherwise the title view is hidden, the
     * max width is lifted to Integer.MAX_VALUE and the subtitle padding is cleared. Blank and null
     * URLs are treated alike.
     */
    private fun setBackgroundImage(partData: TextPart) {
        val imageUrl = partData.style?.bgImageUrl

        (binding.title as IconView).isVisible = !imageUrl.isNullOrBlank()
        val hasImageUrl = !imageUrl.isNullOrBlank()
        if (hasImageUrl) {
            with(binding.subtitle as LinearLayout) {
                setPadding(12.toPx(), 9.toPx(), 12.toPx(), 9.toPx())
            }
            IconBinder.loadImage(binding.title as IconView, imageUrl)
        } else {
            setMaxWidth(Integer.MAX_VALUE)
            with(binding.subtitle as LinearLayout) {
                setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * A null icon changes nothing. hPos "left" uses the icon view with an 8dp end margin, "right"
     * uses the action view with an 8dp start margin, and any other value shows no icon. An unknown
     * vPos leaves the gravity unset. Width and height are truncated to whole dp before conversion.
     */
    private fun setIcon(iconData: IconData?) {
        iconData?.let {
            val width = it.width.toInt().toPx()
            val height = it.height.toInt().toPx()
            val vPos = when (it.vPos) {
                "top" -> Gravity.TOP
                "center" -> Gravity.CENTER
                "bottom" -> Gravity.BOTTOM
                else -> null
            }
            val childView = when {
                it.hPos == "left" -> binding.icon as IconView
                it.hPos == "right" -> binding.action as IconView
                else -> null
            }
            childView?.let {
                val isLeft = iconData.hPos == "left"
                val isRight = iconData.hPos == "right"

                it.visible()
                val iconLayoutParams = LinearLayout.LayoutParams(width, height).also { lp ->
                    vPos?.let {
                        lp.gravity = vPos
                    }
                    when {
                        isLeft -> lp.marginEnd = 8.toPx()
                        isRight -> lp.marginStart = 8.toPx()
                    }
                }
                it.layoutParams = iconLayoutParams
                IconBinder.loadIcon(it, iconData.url)
            }
        }
    }

    /**
     * Null or unrecognized values fall back to start alignment. "right" maps to END, which follows
     * layout direction.
     */
    private fun setTextAlignment(align: String?) {
        (binding.divider as UrlTextView).gravity = when (align) {
            "center" -> Gravity.CENTER_HORIZONTAL
            "right" -> Gravity.END
            else -> Gravity.START
        }
    }

    var linkListener: ActionHandler? = null

    fun bind(
        partData: TextPart, blockStyle: BlockStyle,
        chatType: ChatType?,
    ) {
        // Part colors fall back to block colors one at a time. With no part style at all, the code
        // uses a style that has only the block colors and all other fields null.
        val styleData = partData.style?.let {
            val bgColor = it.bgColor ?: blockStyle.bgColor
            val fgColor = it.fgColor ?: blockStyle.fgColor
            PartTextStyle.withColors(it, bgColor, fgColor)
        } ?: PartTextStyle(
            bgColor = blockStyle.bgColor,
            fgColor = blockStyle.fgColor, align = null, underlineLinks = false, size = null,
            top = null, bottom = null, left = null, right = null, bgImageUrl = null
        )
        val bgColor = styleData.bgColor ?: blockStyle.bgColor

        // Chats of type CHAT keep their existing background. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (chatType != ChatType.CHAT) {
            setBackgroundColor(Color.parseColor(bgColor))
        }

        // Horizontal padding is taken from bottomMargin on the left and topMargin on the right.
        // Top padding prefers the style value, otherwise 8dp without a background image or
        // sideMargin with one. For example, top null, an image URL and sideMargin 4 give 4dp.
        // Bottom padding falls back to 8dp.
        val left = partData.bottomMargin.toPx()
        val top =
            styleData.top?.toInt()?.toPx() ?: if (partData.style?.bgImageUrl.isNullOrBlank()) 8.toPx()
            else partData.sideMargin.toPx()
        val right = partData.topMargin.toPx()
        val bottom = styleData.bottom?.toInt()?.toPx() ?: 8.toPx()
        setPadding(left, top, right, bottom)

        setIcon(partData.icon)

        setTextAlignment(styleData.align)
        val divider = binding.divider as UrlTextView
        divider.setLinkTextColor(blockStyle.linkColor.getColorResource())

        // The size is applied only when present, and TextView.textSize is in sp.
        styleData.size?.let {
            divider.textSize = it.toInt().toFloat()
        }
        styleData.fgColor?.let {
            divider.setTextColor(it.getColorResource())
        } ?: run {
            divider.setTextColor(blockStyle.fgColor.getColorResource())
        }
        divider.text = partData.text
        LinkUtils.linkify(divider, partData.text)
        divider.includeFontPadding = false

        // The click handler receives this view and the bound part.
        divider.setOnClickListener(ClickHandler(4, this, partData))
        // Runs last, after the outer padding is set, and changes only the subtitle padding, the
        // title view and the max width.
        setBackgroundImage(partData)
    }


}
