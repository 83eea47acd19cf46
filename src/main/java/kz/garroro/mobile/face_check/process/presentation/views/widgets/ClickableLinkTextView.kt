/*
 * A text view that, at construction, swaps every URL span in its initial text for a
 * LinkClickListener over the same range, then turns on link movement so taps reach those spans and
 * colors links with the primary text color.
 */
package kz.garroro.mobile.face_check.process.presentation.views.widgets

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import face_check.presentation.FaceCheckFragmentProvider
import kz.garroro.mobile.R

import text.styling.LinkClickListener

class ClickableLinkTextView(context: Context, attrs: AttributeSet?,) : AppCompatTextView(context, attrs, 0) {
    internal var linkHandler: FaceCheckFragmentProvider? = null

    init {
        // Runs after the superclass constructor, so this is the text from the XML attributes; text
        // set later with setText keeps its URL spans.
        val original = SpannableString.valueOf(getText())
        val allSpans = original.getSpans(0, original.length, URLSpan::class.java)
        for (span in allSpans) {
            val start = original.getSpanStart(span)
            val end = original.getSpanEnd(span)
            // Removing first leaves only the listener on that range.
            original.removeSpan(span)
            original.setSpan(LinkClickListener(this,4), start, end, 0)
        }
        setText(original)
        movementMethod = LinkMovementMethod.getInstance()
        var color = R.color.text_color_primary
        var t = ContextCompat.getColor(context, color)
        setLinkTextColor(t)
    }
}
