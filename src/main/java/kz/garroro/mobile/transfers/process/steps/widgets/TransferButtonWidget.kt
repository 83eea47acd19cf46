/*
 * Renders a configurable, rounded, full-width button row with a label and an optional icon. init
 * applies defaults: 16 dp side margins, centered content and a stroked background. setData
 * overrides the margins, colors, label and icon from a TransferButtonExt and installs a fresh
 * click handler. clickListener is only stored through setListener and is not read here.
 */
package kz.garroro.mobile.transfers.process.steps.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import util.dpToPx
import app.scenario3.IconBinder
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.transfers.R
import app.ui.listeners2.ActionClickListener
import app.contract2.Marker
import app.transfer.model3.TransferButtonExt

class TransferButtonWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    /**
     * Nullable, and every use goes through ?., so a missing id in the layout simply skips that
     * part.
     */
    val labelView: TextView?
    val iconView: IconView?

    var clickListener: Marker? = null

    init {
        View.inflate(context, R.layout.w_transfer_button, this)

        setBackgroundColor(ContextCompat.getColor(context, R.color.shadow_gradient))
        orientation = HORIZONTAL
        // Default params, replaced on each setData; 16 dp becomes 16.dpToPx() pixels on each side.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                DEFAULT_MARGIN.dpToPx(),
                0,
                DEFAULT_MARGIN.dpToPx(),
                0
            )
        }
        gravity = Gravity.CENTER
        setBackgroundResource(kz.garroro.mobile.transfers.R.drawable.f_bg_rounded_with_stroke)

        labelView = findViewById(R.id.labelView)
        iconView = findViewById(R.id.iconView)
    }

    fun setData(data: TransferButtonExt) {

        // New params replace the earlier ones. A null marginHorizontal falls back to 16 dp, a null
        // marginTop to 0, and the bottom margin is always 0. Example: marginHorizontal 8 and
        // marginTop null give 8 dp, 0, 8 dp, 0.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                (data.marginHorizontal ?: DEFAULT_MARGIN).dpToPx(),
                (data.marginTop ?: 0).dpToPx(),
                (data.marginHorizontal ?: DEFAULT_MARGIN).dpToPx(),
                0
            )
        }

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so bgColor
        // and textColor must be valid color strings such as #RRGGBB. A set bgColor replaces the
        // stroked drawable with a flat color.
        data.bgColor?.let {
            setBackgroundColor(Color.parseColor(it))
        }

        data.textColor?.let {
            labelView?.setTextColor(Color.parseColor(it))
        }

        labelView?.text = data.label

        // The icon is shown only when a URL is given. With a null iconUrl its visibility is left
        // unchanged, so a rebind without an icon does not hide one shown earlier.
        data.iconUrl?.let { url ->
            iconView?.let {
                IconBinder.loadIcon(it,
                    url
                )
            }
            iconView?.visibility = View.VISIBLE
        }

        // Each setData installs a new listener built from the current data, replacing the previous
        // one.
        setOnClickListener(
            ActionClickListener(3, data, this)
        )
    }

    fun setListener(listener: Marker?) {
        clickListener = listener
    }

    companion object {
        private const val DEFAULT_MARGIN = 16
    }

}
