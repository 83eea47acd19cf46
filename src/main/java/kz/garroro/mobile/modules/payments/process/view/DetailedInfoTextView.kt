/*
 * Shows text converted by toHtml, restyles its links without underline, and when the laid-out text
 * exceeds maxLines it cuts the text and appends an ellipsis plus a clickable "more details" label.
 * After the first layout, refreshLineEndIndex measures the visible lines to pick the cut offset
 * lineEndIndex, and updateText rebuilds the shown text from it. The first time the view is on
 * screen during a scroll, it reports the aliases of its links through the viewed callback.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.messenger.utils.toHtml
import kz.garroro.mobile.modules.payments.common.analytics.model.InfoblockLinkType

class DetailedInfoTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val moreDetailsString = context.getString(R.string.payment_more_details)

    private val suffix = "... $moreDetailsString"

    private var onDetailedInfoLinkViewed: OnDetailedInfoLinkViewed? = null
    private var onDetailedInfoLinkClicked: OnDetailedInfoLinkClicked? = null
    private var moreDetailsClickListener: (() -> Unit)? = null

    private var isEllipsized = false
    /**
     * Character offset in text where the cut goes; 0 means not yet measured and turns ellipsizing
     * off.
     */
    private var lineEndIndex = 0
    private val log = Log(this)

    init {
        setHighlightColor(Color.TRANSPARENT)
        movementMethod = LinkMovementMethod.getInstance()
        onGlobalLayoutLineEndIndex()
    }

    fun setText(text: String) {
        // The text is replaced three times in a row: with the converted HTML, then with the same
        // text carrying restyled link spans, then with the possibly ellipsized version.
        super.setText(text.toHtml())
        addUrlSpan()
        updateText()
    }

    fun setMoreDetailsClickListener(listener: () -> Unit) {
        moreDetailsClickListener = listener
    }

    fun setOnDetailedInfoLinkViewed(listener: OnDetailedInfoLinkViewed) {
        this.onDetailedInfoLinkViewed = listener
    }

    fun setOnDetailedInfoLinkClicked(listener: OnDetailedInfoLinkClicked) {
        this.onDetailedInfoLinkClicked = listener
    }

    private fun updateText() =
        super.setText(getDisplayableText(), TextView.BufferType.SPANNABLE)

    private fun getDisplayableText(): CharSequence {
        return if (text != null && lineEndIndex > 0 && lineCount > maxLines) {
            ellipsize()
        } else {
            text
        }
    }

    private fun ellipsize(): CharSequence {
        isEllipsized = true
        // lineEndIndex minus the suffix length is the kept prefix; refreshLineEndIndex has already
        // added the suffix length when the last line has room, and in that case the whole last
        // visible line is kept.
        return checkForEndLineBreaks(SpannableStringBuilder(text, 0, lineEndIndex - suffix.length))
            .append(suffix)
            .run { addMoreDetailsClickableSpan(this) }
    }

    private fun checkForEndLineBreaks(charSequence: SpannableStringBuilder): SpannableStringBuilder {
        val string = charSequence.toString()
        // Assumes a non-empty prefix; a trailing newline is dropped so the suffix stays on the
        // same line, and that path rebuilds from a plain String, so spans in the kept prefix are
        // not carried over.
        val lastChars = string.subSequence(string.length - 1, string.length)

        if (lastChars == "\n") {
            return SpannableStringBuilder(string.subSequence(0, string.length - 1))
        }

        return charSequence
    }

    private fun addMoreDetailsClickableSpan(spanText: SpannableStringBuilder): CharSequence {
        return spanText.apply {
            // Only the label is clickable, not the leading "... ", because the span covers just
            // the last moreDetailsString.length characters.
            setSpan(
                MoreDetailsClickableSpan(),
                this.length - moreDetailsString.length,
                this.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun addUrlSpan() {
        val spannableText = SpannableStringBuilder(text)
        val spans = spannableText.getSpans(0, spannableText.length, URLSpan::class.java)

        for (span in spans) {
            val url = span.url
            spannableText.setSpan(
                NoUnderlineUrlSpan(url),
                spannableText.getSpanStart(span),
                spannableText.getSpanEnd(span),
                spannableText.getSpanFlags(span)
            )
            spannableText.removeSpan(span)
        }

        super.setText(spannableText)
    }

    private fun onGlobalLayoutLineEndIndex() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on its first call, so the cut offset comes from the first layout only
                // and later setText calls reuse it.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                refreshLineEndIndex()
                updateText()
            }
        })

        // Reports the links as viewed once the view becomes visible while scrolling
        viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                val viewTreeObserver = viewTreeObserver
                val bounds = Rect()
                getHitRect(bounds)

                // True when any part of the view is on screen; the listener then removes itself,
                // so the report is sent at most once.
                if (getLocalVisibleRect(bounds)) {
                    detailedInfoLinkViewed()
                    viewTreeObserver.removeOnScrollChangedListener(this)
                }
            }
        })
    }

    private fun refreshLineEndIndex() {
        try {
            if (lineCount > maxLines) {
                val suffixLength = suffix.length
                val lines = getSplittedLines()
                var addSuffixLength = 0
                lineEndIndex = layout.getLineEnd(maxLines - 1)

                // Example: with a 14-char suffix, a widest visible line of 40 and a last line of
                // 20, 40 - 20 = 20 >= 14, so 14 is added and the whole last line is kept. With a
                // 35-char last line, 5 < 14, so the cut lands 14 chars before the line end. Widths
                // are counted in characters, not pixels.
                if (getMaxCharsPerLine() - lines[maxLines - 1].length >= suffixLength) {
                    addSuffixLength = suffixLength
                }

                lineEndIndex += addSuffixLength
            }
        } catch (e: Exception) {
            log.error(e)
        }
    }

    private fun detailedInfoLinkViewed() {
        val viewedLinks = mutableListOf<String?>()
        val urls = getUrls()

        for (url in urls) {
            val linkType = getLinkType(url.url)
            // A link of unknown type adds a null alias, which joinToString writes as "null"; the
            // aliases are joined with ", ".
            viewedLinks.add(linkType?.alias)
        }

        if (isEllipsized) {
            viewedLinks.add(InfoblockLinkType.DETAILS.alias)
        }

        // No callback is made when there are no links and the text was not ellipsized.
        if (viewedLinks.isNotEmpty()) {
            onDetailedInfoLinkViewed?.onLinkViewed(viewedLinks.joinToString())
        }
    }

    private fun getLinkType(url: String): InfoblockLinkType? {
        // The tel: prefix is checked first; any other URL must contain the WhatsApp host somewhere
        // in the string.
        return if (url.startsWith("tel:")) {
            InfoblockLinkType.PHONE
        } else if (url.contains("api.whatsapp.com")) {
            InfoblockLinkType.WHATSAPP
        } else {
            null
        }
    }

    private fun getSplittedLines(): List<String> {
        val lines: MutableList<String> = mutableListOf()
        for (i in 0 until maxLines) {
            val lineStart: Int = layout.getLineStart(i)
            val lineEnd: Int = layout.getLineEnd(i)
            val displayedText: String = text.subSequence(lineStart, lineEnd).toString()
            lines.add(displayedText)
        }
        return lines
    }

    private fun getMaxCharsPerLine(): Int {
        var maxCharactersPerLine = 0
        for (line in getSplittedLines()) {
            if (line.length > maxCharactersPerLine) {
                maxCharactersPerLine = line.length
            }
        }
        return maxCharactersPerLine
    }

    inner class MoreDetailsClickableSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            // Taps on the label do nothing until setMoreDetailsClickListener has been called.
            moreDetailsClickListener?.invoke()
        }

        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.isUnderlineText = false
        }
    }

    inner class NoUnderlineUrlSpan(val url: String) : URLSpan(url) {
        override fun onClick(widget: View) {
            // The base class opens the URL first; the click callback then gets the link type
            // alias, or an empty string for unknown types.
            super.onClick(widget)
            onDetailedInfoLinkClicked?.onLinkClicked(getLinkType(url)?.alias.orEmpty())
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}
