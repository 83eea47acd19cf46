package app.links

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

/** Link helpers of text views whose links the screen handles itself. */
object ContextUtils {

    /**
     * Makes the links of [view]'s current text clickable and hands each clicked link's URL to
     * [listener] instead of opening it; set the text first.
     */
    @JvmStatic
    fun setOnLinkClickListener(view: TextView, listener: (String) -> Unit) {
        val text = SpannableString(view.text)
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            val flags = text.getSpanFlags(span)
            text.removeSpan(span)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = listener(span.url)
            }, start, end, flags)
        }
        view.text = text
        view.movementMethod = LinkMovementMethod.getInstance()
    }
}
