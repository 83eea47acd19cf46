/*
 * Draws a banner with a title, an optional subtitle and an optional action button. It can be
 * filled from a BannerBlock or an AnalyticsParcel. setData sets the texts and colors, falling back
 * to kj_header_tint for the background and kj_chrome for the text. bindButton then styles the
 * CustomButtonView and rewrites its margins by cloning and reapplying this layout's constraints. A
 * tap on the button passes the label's description string to onActionListener.
 */
package kz.garroro.mobile.core_common.arrestedbanner.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.blocks2.AnalyticsSource
import app.blocks2.BannerBlock
import app.blocks2.LabelData
import button.ButtonStyle
import kz.garroro.mobile.utils.getColorResource
import app.parcel8.AnalyticsParcel
import app.ui.dialog.ViewUtils

/**
 * The default style attribute is fixed at 0 for every constructor form.
 */
class ArrestedBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs, 0) {

    /**
     * inflate attaches the layout to this view, and the child views are looked up once here.
     */
    private val inflatedView = inflate(context, R.layout.arrested_banner_view, this)
    private val titleView: TextView = inflatedView.findViewById(R.id.arrestedMsgTitleTextView)
    private val subtitleView: TextView = inflatedView.findViewById(R.id.arrestedMsgTextView)
    private val actionButton: CustomButtonView = inflatedView.findViewById(R.id.buttonUnarrestedBook)

    /**
     * The listener is read at click time, so setting it after setData still takes effect. While it
     * is null, taps do nothing.
     */
    var onActionListener: ((String) -> Unit)? = null

    /** Java-style form of [onActionListener] (AccountItemView sets its banner callback so). */
    fun setCallback(callback: ((String) -> Unit)?) {
        onActionListener = callback
    }

    /**
     * Any other type, or null, leaves the view exactly as it was.
     */
    fun setData(data: AnalyticsSource?) {
        if(data is BannerBlock) {
            titleView.text = data.title
            // The title's blankness controls the subtitle, not the description's. This branch only
            // ever sets VISIBLE, so a later blank title leaves an earlier subtitle showing.
            if(!data.title.isNullOrBlank()) {
                subtitleView.visibility = VISIBLE
                subtitleView.text = data.description
            }
            // A null bgColor falls back to the default color. A parsed 0 is used as it is, unlike
            // in bindButton.
            setBackgroundColor(data.bgColor?.let { it.getColorResource() } ?: ContextCompat.getColor(context, R.color.kj_header_tint))
            val textColor = data.textColor?.let { it.getColorResource() } ?: ContextCompat.getColor(context, R.color.kj_chrome)
            titleView.setTextColor(textColor)
            subtitleView.setTextColor(textColor)
            bindButton(data.button)
        }
        else if(data is AnalyticsParcel) {
            titleView.text = data.title
            if(!data.title.isNullOrBlank()) {
                subtitleView.visibility = VISIBLE
                // In this branch the subtitle repeats the title text.
                subtitleView.text = data.title
            }
            setBackgroundColor(ContextCompat.getColor(context, R.color.kj_header_tint))
            val textColor = ContextCompat.getColor(context, R.color.kj_chrome)
            titleView.setTextColor(textColor)
            subtitleView.setTextColor(textColor)
            bindButton(data.payload)
        }
    }

    /**
     * A null label leaves the button untouched, including its visibility and any earlier listener.
     */
    private fun bindButton(data: LabelData?) {
        data?.also {
            actionButton.visibility = VISIBLE
            actionButton.text = data.label
            // The click listener is set only when description is non-null. Otherwise an earlier
            // listener stays in place.
            data.description?.also { actionUrl ->
                actionButton.setOnClickListener {
                    onActionListener?.invoke(actionUrl)
                }
            }

            // A color that parses to 0 falls back to the default color
            val backgroundColor: Int = run {
                val colorInt = data
                    .hint
                    ?.let { it.getColorResource() }
                colorInt?.takeIf { it != 0 } ?: ContextCompat.getColor(context, R.color.kj_header_tint)
            }
            val strokeColor: Int = run {
                val colorInt = data
                    .primaryCode
                    ?.let { it.getColorResource() }
                colorInt?.takeIf { it != 0 } ?: ContextCompat.getColor(context, R.color.kj_chrome)
            }
            val textColor: Int = run {
                val colorInt = data
                    .secondaryCode
                    ?.let { it.getColorResource() }
                colorInt?.takeIf { it != 0 } ?: ContextCompat.getColor(context, R.color.kj_chrome)
            }
            // These values are dp and are converted by CustomButtonView. The defaults 1 and 2
            // equal that button's own defaults.
            val strokeWidth: Int = data.primaryCount ?: 1
            val cornerRadius = data.secondaryCount ?: 2

            val buttonStyle = ButtonStyle(
                backgroundColor = backgroundColor,
                strokeColor = strokeColor,
                textColor = textColor,
                strokeWidth = strokeWidth,
                cornerRadius = cornerRadius,
            )
            actionButton.setCustomStyle(buttonStyle)

            // primaryId sets the top margin. With the defaults, every side gets dpToPx(16);
            // tertiaryCount = 8 would make only the bottom margin dpToPx(8).
            val paddingByDp = data.primaryId ?: 16
            val resultMarginVertical = data.tertiaryCount ?: 16
            val resultMarginHorizontal = data.quaternaryCount ?: 16

            // Cloning copies this layout's current constraints, so only the button's margins
            // change when applyTo writes them back.
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            constraintSet.setMargin(actionButton.id, ConstraintSet.TOP, ViewUtils.dpToPx(paddingByDp))
            constraintSet.setMargin(actionButton.id, ConstraintSet.BOTTOM, ViewUtils.dpToPx(resultMarginVertical))
            // The one horizontal value is used for both start and end.
            constraintSet.setMargin(actionButton.id, ConstraintSet.START, ViewUtils.dpToPx(resultMarginHorizontal))
            constraintSet.setMargin(actionButton.id, ConstraintSet.END, ViewUtils.dpToPx(resultMarginHorizontal))
            constraintSet.applyTo(this)
        }
    }

}
