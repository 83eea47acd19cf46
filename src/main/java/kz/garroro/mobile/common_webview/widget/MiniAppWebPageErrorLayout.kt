/*
 * Shows an error panel over a web page, with a title, a description and a reload button. The
 * layout is inflated into this view. Null title or description text is replaced with fallback
 * strings, and taps on reload are passed to a caller's lambda. An opaque background and a
 * clickable root stop touches from reaching the views underneath.
 */
package kz.garroro.mobile.common_webview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import kz.garroro.mobile.common_webview.R

class MiniAppWebPageErrorLayout(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, NONE) {

    private val reloadButton: TextView?
    internal val titleView: TextView?
    internal val descriptionView: TextView?

    /** The description under the title, under the name the entrance page sets its text by. */
    val subtitleView: TextView?
        get() = descriptionView

    init {
        // Passing this as the root attaches the inflated children to this layout. Each view lookup
        // can return null, so all three fields are nullable.
        val view = View.inflate(context, R.layout.view_web_page_error, this)
        reloadButton = view.findViewById(R.id.reloadButton)
        titleView = view.findViewById(R.id.title)
        descriptionView = view.findViewById(R.id.description)

        reloadButton?.apply {
            text = context.getString(R.string.mobile_retry)
        }

        setBackgroundColor(ContextCompat.getColor(context, R.color.widget_background))
        isClickable = true
    }

    fun setErrorTitle(title: String?) {
        // A null title falls back to the unknown_error string rather than leaving the view blank.
        titleView?.text = title ?: resources.getString(R.string.unknown_error)
    }

    fun setErrorDescription(description: String?) {
        descriptionView?.text =
            description ?: resources.getString(R.string.check_connection_and_try_again)
    }

    fun setReloadOnClickListener(l: (View) -> Unit) {
        // The lambda is wrapped here, so the listener only exists if the layout has a reload
        // button.
        reloadButton?.setOnClickListener { l(it) }
    }

    companion object {
        const val NONE: Int = 0x00000000
    }
}
