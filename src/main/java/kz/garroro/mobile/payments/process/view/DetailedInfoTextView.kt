package kz.garroro.mobile.payments.process.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.callback.ErrorLogger
import kz.garroro.mobile.payments.R
import links.LinkType
import logging.wrapClassOf
import app.parcel.factory.DetailedInfoLinkSpan as LinkClickSpan
import app.parcel.factory.MessageCallback
import app.parcel.factory.DetailedInfoClickSpan as MoreClickSpan
import app.parcel.factory.PopupLayoutListener
import app.parcel.factory.ScrollVisibilityListener as ScrollChangedListener
import app.parcel.factory.TextCallback
import html.fromHtml

internal class DetailedInfoTextView(
    context: Context,
    attributeSet: AttributeSet?
) : AppCompatTextView(context, attributeSet, 0) {

    companion object {

        fun updateTruncation(view: DetailedInfoTextView) {
            try {
                val lineCount = view.lineCount
                if (lineCount > view.maxLines) {
                    val ellipsisLength = view.ellipsisText.length
                    val lines = view.splittedLines
                    view.displayableLength = view.layout.getLineEnd(view.maxLines - 1)
                    if (view.maxCharsPerLine - lines[view.maxLines - 1].length >= ellipsisLength) {
                        view.displayableLength += ellipsisLength
                    }
                }
            } catch (ex: Exception) {
                view.errorReporter.onError(ex)
            }
        }

        /**
         * Checks run in order: a tel: prefix first, then the substring tests; a URL matching none
         * of them gives null.
         */
        fun resolveLinkType(url: String): LinkType? {
            return when {
                url.startsWith("tel:") -> LinkType.PHONE
                url.contains("api.whatsapp.com") -> LinkType.WHATSAPP
                url.contains("action://app/update") -> LinkType.UPDATE
                else -> null
            }
        }
    }

    private val moreText = context.getString(R.string.text_detailed_view_more)
    /**
     * moreText sits at the tail of this suffix, which is what lets the span offsets below count
     * back from the end.
     */
    private val ellipsisText = "... $moreText"

    private val errorReporter: ErrorLogger = wrapClassOf(this)

    var moreDetailsClickAction: (() -> Unit)? = null
        private set

    var moreLinkDetailsClickAction: (() -> Unit)? = null
        private set

    var detailedInfoLinkClickedListener: TextCallback? = null
        private set

    var detailedInfoLinkViewedListener: MessageCallback? = null
        private set

    /**
     * Set to true once the getter produces truncated text; nothing in this class sets it back to
     * false.
     */
    internal var truncated = false

    private var displayableLength = 0

    init {
        highlightColor = Color.TRANSPARENT
        movementMethod = LinkMovementMethod.getInstance()

        viewTreeObserver.addOnGlobalLayoutListener(PopupLayoutListener(this, 0))
        viewTreeObserver.addOnScrollChangedListener(ScrollChangedListener(this, 0))
    }

    fun applyDisplayableText() {
        setText(displayableText, TextView.BufferType.SPANNABLE)
    }

    /**
     * Returns text unchanged while displayableLength is 0 or less or the text fits in maxLines.
     * Otherwise it keeps displayableLength minus the ellipsis length characters, drops one
     * trailing newline and appends the suffix. Example: displayableLength 120 with a 10-character
     * suffix keeps 110 characters and ends at 120. The more span then covers only the final
     * moreText characters.
     */
    private val displayableText: CharSequence
        get() {
            return if (text == null || (displayableLength <= 0 || lineCount <= maxLines)) {
                text
            } else {
                truncated = true
                val ellipsiedBuilder =
                    SpannableStringBuilder(text, 0, displayableLength - ellipsisText.length)
                val ellipsied = ellipsiedBuilder.toString()
                val str = if (ellipsied.subSequence(ellipsied.length - 1, ellipsied.length) == "\n") {
                    SpannableStringBuilder(ellipsied.subSequence(0, ellipsied.length - 1))
                } else {
                    ellipsiedBuilder
                }
                str.append(ellipsisText).apply {
                    setSpan(
                        MoreClickSpan(this@DetailedInfoTextView, 1),
                        length - moreText.length,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

    /**
     * Each entry holds the characters between a layout line's start and end offsets, for the first
     * maxLines lines. The layout must exist and hold at least maxLines lines, which
     * updateTruncation checks before reading this.
     */
    private val splittedLines: List<String>
        get() {
            return ArrayList<String>().apply {
                for (i in 0 until maxLines) {
                    add(
                        text.subSequence(
                            layout.getLineStart(i),
                            layout.getLineEnd(i)
                        ).toString()
                    )
                }
            }

        }

    /**
     * Length of the longest visible line; it is 0 when maxLines is 0.
     */
    private val maxCharsPerLine: Int
        get() {
            var maxCharPerLine = 0
            for (line in splittedLines) {
                if (line.length > maxCharPerLine) {
                    maxCharPerLine = line.length
                }
            }
            return maxCharPerLine
        }

    fun setMoreDetailsClickListener(listener: () -> Unit) {
        moreDetailsClickAction = listener
    }

    fun setMoreLinkDetailsClickListener(listener: () -> Unit) {
        moreLinkDetailsClickAction = listener
    }

    fun setOnDetailedInfoLinkClicked(listener: TextCallback) {
        detailedInfoLinkClickedListener = listener
    }

    fun setOnDetailedInfoLinkViewed(listener: MessageCallback) {
        detailedInfoLinkViewedListener = listener
    }

    /**
     * The order matters. The HTML is parsed first so that span offsets refer to the rendered text,
     * and URL spans are replaced before truncation, so the cut text keeps the custom link
     * handling.
     */
    fun setText(text: String) {
        setText(fromHtml(text))
        if (text.contains("action://more")) {
            val spannableString = SpannableStringBuilder(getText())
            val lengthOfMore = moreText.length
            // The more span covers the last moreText.length rendered characters; for example, a
            // 50-character text with a 6-character label spans 44 to 50.
            val start = getText().length - lengthOfMore
            spannableString.setSpan(
                MoreClickSpan(this, 0),
                start, start + lengthOfMore,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setText(spannableString, TextView.BufferType.SPANNABLE)
        }
        val preparedText = SpannableStringBuilder(getText())
        // we apply our custom handling for URLSpans
        val urlSpans = preparedText.getSpans(0, preparedText.length, URLSpan::class.java)
        urlSpans.forEach {
            val url = it.url
            // The replacement keeps the original start, end and flags, and removing the URLSpan
            // leaves only LinkClickSpan to answer taps through LinkMovementMethod.
            preparedText.setSpan(
                LinkClickSpan(this, url),
                preparedText.getSpanStart(it),
                preparedText.getSpanEnd(it),
                preparedText.getSpanFlags(it)
            )
            preparedText.removeSpan(it)
        }
        setText(preparedText)
        // Until updateTruncation has set displayableLength, this shows the text whole.
        applyDisplayableText()
    }
}
