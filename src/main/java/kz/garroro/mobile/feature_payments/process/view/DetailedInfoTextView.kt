/*
 * Shows payment detail text converted from HTML, with links and an optional more-details action
 * turned into custom spans. When the text has more lines than maxLines, it can be cut and ended
 * with "... " plus the more label, whose label part is clickable. A global layout listener
 * computes truncateIndex from the laid-out lines, and refreshDisplayableText applies the cut text
 * built by displayableText; the listener does not redraw by itself. While the text is truncated, a
 * scroll listener reports when the end of the text is on screen. Spans are given this view, which
 * gives them access to its listeners.
 */
package kz.garroro.mobile.feature_payments.process.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import fk.AppHolder
import kk.FlowUtils
import kz.garroro.mobile.R
import yw.ActivityLog

internal class DetailedInfoTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val moreLabel = context.getString(R.string.payment_more_details)
    private val ellipsisSuffix = "... $moreLabel"
    private val errorLogger: ActivityLog = FlowUtils.createLogger(this)
    /**
     * Character offset where the cut text plus suffix ends; 0 means not yet computed and disables
     * truncation in displayableText.
     */
    private var truncateIndex: Int = 0
    /**
     * Becomes true the first time displayableText shortens the text; the scroll listener reports
     * visibility only while it is true.
     */
    private var truncated: Boolean = false

    /**
     * Слушатель нажатий на "Подробнее" инструкции
     */
    internal var moreDetailsClickListener: (() -> Unit)? = null

    /**
     * Слушатель нажатий на ссылку
     */
    internal var moreLinkDetailsClickListener: (() -> Unit)? = null

    /**
     * Слушатель собитий "Детальная информация была отображена" пользователю
     */
    internal var onDetailedInfoLinkViewedListener: OnDetailedInfoLinkViewedListener? = null

    /**
     * Слушатель собитий "Детальная информация отображена и нажата" пользователю
     */
    internal var onDetailedInfoLinkClickedListener: OnDetailedInfoLinkClickedListener? = null

    private val displayableText: CharSequence
        get() {
            return when {
                // Cutting needs text, a computed index and a real overflow; in every other case
                // the text is returned unchanged.
                text != null && truncateIndex > 0 && lineCount > maxLines -> {
                    truncated = true
                    // Keeps truncateIndex minus the suffix length characters so the suffix takes
                    // their place; for example, index 120 with a 14-character suffix keeps 106.
                    var displayableText = SpannableStringBuilder(text, 0, truncateIndex - ellipsisSuffix.length)
                    val postfix = ellipsisSuffix
                    val plainText = displayableText.toString()
                    val index = plainText.lastIndex
                    val lastCharacter = plainText.subSequence(index, index + 1)
                    // A trailing line break would push the suffix onto a new line, so it is
                    // removed; the rebuild from plain text drops the spans of the kept part.
                    if (lastCharacter == "\n") {
                        displayableText = SpannableStringBuilder(plainText.subSequence(0, index))
                    }
                    displayableText.append(postfix)
                    // Only the last moreLabel.length characters are clickable, so the dots and
                    // space before the label stay plain text.
                    displayableText.setSpan(MoreDetailsSpan(this, 1), displayableText.length - moreLabel.length, displayableText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    displayableText
                }
                else -> {
                    text
                }
            }
        }

    /**
     * Length of the widest of the first maxLines lines, counting any line break the layout
     * includes at a line's end.
     */
    private fun getMaxCharsPerLine(): Int {
        var maxCharsPerLine = 0
        getSplittedLines().forEach {
            val charsInLine = it.length
            if (charsInLine > maxCharsPerLine) {
                maxCharsPerLine = charsInLine
            }
        }
        return maxCharsPerLine
    }

    private fun getSplittedLines(): List<String> {
        val splittedLines = mutableListOf<String>()
        // Reads only the first maxLines lines of the current layout, so it needs a laid-out view
        // with at least that many lines.
        val linesCount = maxLines
        for (i in 0 until linesCount) {
            val startIndex = layout.getLineStart(i)
            val endIndex = layout.getLineEnd(i)
            val lineText = text.subSequence(startIndex, endIndex).toString()
            splittedLines.add(lineText)
        }
        return splittedLines
    }

    fun refreshDisplayableText() {
        setText(displayableText, TextView.BufferType.SPANNABLE)
    }

    /**
     * Converts HTML to spans, marks the more action if present, swaps URL spans for LinkSpan and
     * then applies truncation, in that order.
     */
    fun setText(text: String) {
        setText(AppHolder.htmlToSpanned(text))
        // When the source contains the more action link, the last moreLabel.length characters of
        // the rendered text become the click target, which relies on the text ending with that
        // label.
        if (text.contains("action://more")) {
            val spannableText = SpannableStringBuilder(this.text)
            spannableText.setSpan(
                MoreDetailsSpan(this, 0),
                this.text.length - moreLabel.length, this.text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setText(spannableText, TextView.BufferType.SPANNABLE)
        }
        //заменяем все ссылки в тексте на заданный шаблон
        val spannableText = SpannableStringBuilder(this.text)
        // Each URLSpan becomes a LinkSpan over the same range and with the same flags, keeping its
        // URL.
        spannableText.getSpans(0, spannableText.length, URLSpan::class.java).forEach {
            val urlSpan = it.url
            spannableText.setSpan(LinkSpan(view = this, link = urlSpan), spannableText.getSpanStart(it), spannableText  .getSpanEnd(it), spannableText.getSpanFlags(it))
            spannableText.removeSpan(it)
        }
        setText(spannableText)
        // Truncation uses truncateIndex from an earlier layout pass; on a view not yet laid out it
        // is 0 and the full text is set until the next refresh.
        refreshDisplayableText()
    }

    fun setMoreDetailsClickListener(listener: () -> Unit) {
        moreDetailsClickListener = listener
    }

    fun setMoreLinkDetailsClickListener(listener: () -> Unit) {
        moreLinkDetailsClickListener = listener
    }

    fun setOnDetailedInfoLinkClicked(listener: OnDetailedInfoLinkClickedListener) {
        onDetailedInfoLinkClickedListener = listener
    }

    fun setOnDetailedInfoLinkViewed(listener: OnDetailedInfoLinkViewedListener) {
        onDetailedInfoLinkViewedListener = listener
    }

    init {
        // The transparent highlight hides the tap flash on spans, and LinkMovementMethod makes
        // clickable spans respond to touches.
        setHighlightColor(Color.TRANSPARENT)
        movementMethod = LinkMovementMethod.getInstance()

        // Recomputes the cut after each layout pass while the text overflows; the new index shows
        // only after refreshDisplayableText.
        viewTreeObserver.addOnGlobalLayoutListener {
            if (lineCount > maxLines) {
                updateTruncateIndex(this)
            }
        }
        viewTreeObserver.addOnScrollChangedListener {
            if (truncated) {
                // Counts the text as seen when the focused rect top plus the layout height minus
                // half a line fits in the visible height; for example, height 300 over 3 lines
                // with top 0 needs more than 250 visible pixels, and it may report on every scroll
                // change after that.
                if (Rect().let { visibleRect ->
                        getGlobalVisibleRect(visibleRect)
                        val globalVisibleRect = Rect()
                        globalVisibleRect.let { focusedRect ->
                            getFocusedRect(focusedRect)
                            focusedRect.top + layout.height - layout.height / maxLines / 2 < visibleRect.height()
                        }
                    }) {
                    onDetailedInfoLinkViewedListener?.onDetailedInfoLinkViewed()
                }
            }
        }
    }

    companion object {

        private fun updateTruncateIndex(view: DetailedInfoTextView) {
            try {
                with(view) {
                    if (lineCount > maxLines) {
                        val postfixLength = ellipsisSuffix.length
                        val splittedLines = getSplittedLines()
                        val truncateIndex = layout.getLineEnd(maxLines - 1)
                        val lastLineLength = splittedLines[maxLines - 1].length
                        val maxCharsPerLine = getMaxCharsPerLine()

                        this.truncateIndex = if (maxCharsPerLine - lastLineLength >= postfixLength) {
                            truncateIndex + postfixLength
                        } else {
                            truncateIndex
                        }
                    }
                }
            } catch (e: Exception) {
                // Layout lookups can throw when the layout is absent or shorter than maxLines; the
                // error is logged and truncateIndex keeps its previous value.
                view.errorLogger.log(exception = e)
            }
        }
    }
}
