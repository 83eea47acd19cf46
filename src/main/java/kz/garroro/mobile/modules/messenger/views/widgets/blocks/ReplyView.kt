/*
 * Builds a reply part as one horizontal row, rebuilt on each init call. The same two child views
 * are created once and reused. Each call removes them, loads or hides the icon, parses the text
 * from HTML, then adds both views back in the order the icon's position asks for.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import app.ui.messages.htmlToLineBreaks
import html.fromHtml
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.utils.getColorResource
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.processIconUrl

/**
 * The reply part of a message block (BlockView): an optional icon beside the reply text; an icon
 * position of "right" puts the icon after the text.
 */
class ReplyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val text = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun init(data: PartData.PartReply) {
        // init adds the reused views again, and a view that still has a parent cannot be added.
        removeAllViews()
        val iconData = data.icon
        if (iconData != null) {
            icon.visibility = View.VISIBLE
            icon.layoutParams = LayoutParams(Metrics.DP.toPx(24), Metrics.DP.toPx(24))
            Glide.with(context).load(iconData.url.processIconUrl()).into(icon)
        } else {
            // The icon is still added while GONE; it simply takes no space.
            icon.visibility = View.GONE
        }
        text.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = Metrics.DP.toPx(8)
            marginEnd = Metrics.DP.toPx(8)
        }
        // A null text leaves the view empty; trim drops whitespace left around the parsed HTML.
        text.text = data.text?.let { fromHtml(it.htmlToLineBreaks()).trim() }
        // A null icon or any other position puts the icon first.
        if (iconData?.position == "right") {
            addView(text)
            addView(icon)
        } else {
            addView(icon)
            addView(text)
        }
    }

    fun setTextColor(color: String) {
        text.setTextColor(color.getColorResource())
    }
}
