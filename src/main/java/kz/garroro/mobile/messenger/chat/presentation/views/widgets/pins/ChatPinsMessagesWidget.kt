package kz.garroro.mobile.messenger.chat.presentation.views.widgets.pins

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import util.dpToPx

/**
 * The pinned messages bar on top of a chat: the segment line ([PinnedLineView]) on the left, the
 * shown pin's title and text, and on the right the place of the "all pins" button. The chat screen
 * fills it (ChatEffectCollector's ShowPins) and shows the line and the button only when there is
 * more than one pin.
 */
class ChatPinsMessagesWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /** The bar's views, as the chat screen reads them. */
    class Binding(
        @JvmField val pinLine: PinnedLineView,
        @JvmField val pinTitle: TextView,
        @JvmField val pinText: TextView,
        @JvmField val pinsList: FrameLayout,
    )

    @JvmField
    val binding: Binding

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val line = PinnedLineView(context)
        addView(line, LayoutParams(dpToPx(2), LayoutParams.MATCH_PARENT).apply { marginEnd = dpToPx(8) })
        val texts = LinearLayout(context).apply { orientation = VERTICAL }
        val title = TextView(context).apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        val text = TextView(context).apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        texts.addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        texts.addView(text, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val list = FrameLayout(context)
        addView(list, LayoutParams(dpToPx(24), dpToPx(24)).apply { marginStart = dpToPx(8) })
        binding = Binding(line, title, text, list)
    }

    companion object {
        /** Read by the pins checks so that this class is set up before they run. */
        @JvmField
        var stateMarker: Int = 0
    }
}
