package kz.garroro.core.ui.design_system.core_components.button

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.MovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import buttonbar.ButtonBarLayout
import kz.garroro.mobile.R
import model.mode.BadgeState
import model.mode.BarOrientation

/**
 * The design system's bottom button bar: an optional top divider, an optional description line
 * and the bar's buttons. Buttons the screens add with addView go into [buttonLayout], side by
 * side ([BarOrientation.HORIZONTAL], the default) or stacked; views the bar does not lay out
 * itself (guidelines and the like) stay direct children, so a caller may still constrain them.
 */
class DsButtonBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val dp = context.resources.displayMetrics.density

    private val divider: View = View(context).apply {
        id = View.generateViewId()
        setBackgroundColor(ContextCompat.getColor(context, R.color.dividerColor))
    }

    private val descriptionView: TextView = TextView(context).apply {
        id = View.generateViewId()
        setTextColor(ContextCompat.getColor(context, R.color.textColorSecondary))
        visibility = View.GONE
    }

    /** The layout holding the buttons; made on first use (the first added button). */
    var buttonLayout: ButtonBarLayout? = null

    private var orientation: BarOrientation = BarOrientation.HORIZONTAL

    var hasDescription: Boolean
        get() = descriptionView.visibility == View.VISIBLE
        set(value) {
            descriptionView.visibility = if (value) View.VISIBLE else View.GONE
        }

    var descriptionText: CharSequence?
        get() = descriptionView.text
        set(value) {
            descriptionView.text = value
        }

    var descriptionAlignment: BadgeState = BadgeState.CENTER
        set(value) {
            field = value
            descriptionView.gravity = when (value) {
                BadgeState.LEFT -> Gravity.START
                BadgeState.CENTER -> Gravity.CENTER_HORIZONTAL
                BadgeState.RIGHT -> Gravity.END
            }
            descriptionView.textAlignment = when (value) {
                BadgeState.LEFT -> View.TEXT_ALIGNMENT_VIEW_START
                BadgeState.CENTER -> View.TEXT_ALIGNMENT_CENTER
                BadgeState.RIGHT -> View.TEXT_ALIGNMENT_VIEW_END
            }
        }

    init {
        val padding = (16 * dp).toInt()
        setPadding(padding, (12 * dp).toInt(), padding, (12 * dp).toInt())
        super.addView(divider, -1, LayoutParams(0, maxOf(1, dp.toInt())).apply {
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
        })
        super.addView(descriptionView, -1, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomMargin = (8 * dp).toInt()
        })
        descriptionAlignment = BadgeState.CENTER
    }

    fun setHasDivider(hasDivider: Boolean) {
        divider.visibility = if (hasDivider) View.VISIBLE else View.GONE
    }

    /** Side by side or stacked. */
    fun setLayout(orientation: BarOrientation) {
        this.orientation = orientation
        buttonLayout?.barOrientation = orientation
    }

    /**
     * Shows [html] as the description; its links are drawn in the primary link colour, underlined,
     * and a tap hands the link's URL to [clickListener].
     */
    fun setDescriptionHtml(html: String, movementMethod: MovementMethod, clickListener: (String) -> Unit) {
        val spanned = SpannableStringBuilder(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY))
        for (span in spanned.getSpans(0, spanned.length, URLSpan::class.java)) {
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)
            val flags = spanned.getSpanFlags(span)
            spanned.removeSpan(span)
            spanned.setSpan(DescriptionLinkSpan(span.url, clickListener), start, end, flags or Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        descriptionView.movementMethod = movementMethod
        descriptionView.text = spanned
    }

    private fun ensureButtonLayout(): ButtonBarLayout {
        buttonLayout?.let { return it }
        val layout = ButtonBarLayout(context)
        layout.id = R.id.ds_button_bar_layout
        layout.barOrientation = orientation
        super.addView(layout, -1, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            topToBottom = descriptionView.id
            bottomToBottom = LayoutParams.PARENT_ID
        })
        buttonLayout = layout
        return layout
    }

    /** A button goes into the bar's button layout; a guideline or the bar's own parts stay here. */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (child is Guideline || child === divider || child === descriptionView || child === buttonLayout) {
            super.addView(child, index, params)
        } else {
            ensureButtonLayout().addView(child, index, params)
        }
    }

    private inner class DescriptionLinkSpan(
        private val url: String,
        private val clickListener: (String) -> Unit,
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            clickListener(url)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(context, R.color.ds_ui_color_primary)
            ds.isUnderlineText = true
        }
    }
}
