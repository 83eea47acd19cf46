/*
 * Replaces every URL span in the text given at construction with a LinkClickListener span over the
 * same range, and makes those ranges tappable and coloured; text set later keeps its URL spans.
 */
package kz.garroro.mobile.core_common.view.widgets

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.chat.thread.FlowActionDispatcher
import text.styling.LinkClickListener

class PrivacyPolicyTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {
    var linkListener: (() -> Any?)? = null

    init {
        val spannable = SpannableString.valueOf(text)
        val urls = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        for (u in urls) {
            val start = spannable.getSpanStart(u)
            val end = spannable.getSpanEnd(u)
            // The range is read before removal, because getSpanStart returns -1 once the span is
            // gone.
            spannable.removeSpan(u)
            spannable.setSpan(LinkClickListener(this, 1), start, end, 0)
        }
        text = spannable
        // LinkMovementMethod is what sends taps to the clickable spans.
        movementMethod = LinkMovementMethod.getInstance()
        setLinkTextColor(ContextCompat.getColor(context, 2131100029))
    }
}
