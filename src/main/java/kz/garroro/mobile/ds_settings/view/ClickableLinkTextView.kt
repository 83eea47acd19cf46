/*
 * Turns the layout text's URL spans into LinkClickListener spans over the same ranges, adds a
 * LinkMovementMethod so taps reach them, and colors links with R.color.link_text. This runs once
 * in init, so text set later is not converted.
 */
package kz.garroro.mobile.ds_settings.view

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import app.security.settings.SettingsItemFactory
import text.styling.LinkClickListener

class ClickableLinkTextView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs, 0) {

    var clickHandler: SettingsItemFactory? = null

    init {
        // Every URL span is swapped for a click span bound to this view.
        SpannableString.valueOf(text).run {
            getSpans(0, length, URLSpan::class.java).forEach {
                setSpan(
                    LinkClickListener(this@ClickableLinkTextView, 3),
                    getSpanStart(it),
                    getSpanEnd(it),
                    0
                )
                // Removal comes after getSpanStart and getSpanEnd, which return -1 once the span
                // is gone.
                removeSpan(it)
            }
            setText(this)
            movementMethod = LinkMovementMethod.getInstance()
            setLinkTextColor(ContextCompat.getColor(context, R.color.link_text))
        }
    }
}
