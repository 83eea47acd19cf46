/*
 * A text view that renders an HTML string with its links made clickable. setText converts the HTML
 * to line breaks and spans, trims it, swaps each URLSpan for a LinkClickableSpan bound to this
 * view, and passes the result to the platform setText. A listener set through setOnClickListener
 * is kept in clickListener, while the view itself registers a ClickHandler3 built from this view.
 */
package kz.garroro.mobile.messenger.common.presentation.adapter.content.block_parts_redesign

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import handlers.ActionHandler
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.mobile.messenger.common.R
import app.callbacks.ClickHandler3
import app.ui.messages.htmlToLineBreaks
import app.util3.AppHelpers
import messenger.blocks.LinkClickableSpan
import accessibility.AccessibilityCompat as TextViewSetup
import app.ui.dialog.ViewUtils
import html.fromHtml

class UrlTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : DsTextView(context, attrs, defStyleAttr) {
  var actions: ActionHandler? = null
  var clickListener: OnClickListener? = null
  var linkified: Boolean = false

  init {
    TextViewSetup.setUp(this)
    movementMethod = LinkMovementMethod.getInstance()
    ellipsize = TextUtils.TruncateAt.END
    // The maximum width is 210dp on the hdpi density bucket and 238dp on every other bucket,
    // converted to pixels.
    maxWidth = ViewUtils.dpToPx(if (AppHelpers.getDensityBucket() == "hdpi") 210 else 238)
    ViewUtils.applyTextAppearance(this, R.style.TextAppearance_Redesign)
  }

  /**
   * The given listener is stored rather than registered, so other code can reach it through
   * clickListener; the registered listener is always a ClickHandler3 for this view.
   */
  override fun setOnClickListener(l: OnClickListener?) {
    clickListener = l
    super.setOnClickListener(ClickHandler3(this, 2))
  }

  /**
   * A null string returns early and leaves whatever text the view already shows.
   */
  fun setText(text: String?) {
    if (text == null) {
      return
    }
    // The HTML is first turned into line breaks, then parsed, and the leading and trailing
    // whitespace is trimmed before spans are read.
    val spanable = SpannableString.valueOf(fromHtml(text.htmlToLineBreaks()).trim())

    if (spanable != null) {
      val spanableText = SpannableStringBuilder(spanable)
      val spans = spanableText.getSpans(0, spanable.length, URLSpan::class.java)

      // Replace the plain URL spans with clickable ones bound to this view
      for (span in spans) {
        // The start, end and flags are read while the old span is still attached; after removeSpan
        // these lookups would no longer find it.
        spanableText.setSpan(
          LinkClickableSpan(span, this, 0),
          spanableText.getSpanStart(span),
          spanableText.getSpanEnd(span),
          spanableText.getSpanFlags(span)
        )
        // Without this removal both the original URLSpan and the new clickable span would cover
        // the same text.
        spanableText.removeSpan(span)
      }
      // The argument is a SpannableStringBuilder, so this resolves to the TextView setText for a
      // CharSequence rather than back into this String overload.
      setText(spanableText)
    }
  }
}
