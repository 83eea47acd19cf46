/*
 * Shows a caption above an amount in a vertical stack inflated from a layout. Both lines share the
 * same maximum width, which depends on display density. Callers set the caption, which is parsed
 * as HTML, and the amount as plain text. They can also set one color for both lines and margins
 * for each line. The margin setters replace that line's layout params and then apply the width cap
 * again.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.messenger.utils.toHtml
import kz.garroro.mobile.utils.getColorResource
import kz.garroro.mobile.view.Metrics

class AccentedAmountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var label: TextView
    private lateinit var amount: TextView

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.messenger_part_accented_amount_view, this)
        orientation = VERTICAL
        label = findViewById(R.id.label_view)
        // The width cap is 210dp on hdpi screens and 238dp on every other density, and the amount
        // line below gets the same limit.
        label.maxWidth = Metrics.DP.toPx(if ("hdpi" != Metrics.displayDensityName) 238 else 210)
        amount = findViewById(R.id.amount_view)
        amount.maxWidth = Metrics.DP.toPx(if ("hdpi" == Metrics.displayDensityName) 210 else 238)
    }

    fun setText(caption: String) {
        label.text = caption.toHtml()
    }

    fun setAmount(amount: String){
        this.amount.text = amount
    }

    fun setTextColor(color: String){
        // A converted color of 0 is treated as no color, so both lines keep their current colors.
        val c = color.getColorResource()
        if (c != 0) {
            label.setTextColor(c)
            amount.setTextColor(c)
        }
    }

    fun setLabelMargin(leftDp: Int, topDp: Int, rightDp: Int, bottomDp: Int){
        // These new params span the parent's width with wrapped height, so any margins set earlier
        // on the label are dropped, not merged.
        val layou = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        layou.setMargins(Metrics.DP.toPx(leftDp), Metrics.DP.toPx(topDp), Metrics.DP.toPx(rightDp), Metrics.DP.toPx(bottomDp))
        label.layoutParams = layou
        label.maxWidth = Metrics.DP.toPx(if ("hdpi" != Metrics.displayDensityName) 238 else 210)
    }

    fun setAmountMargin(leftDp: Int, topDp: Int, rightDp: Int, bottomDp: Int){
        val layou = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        layou.setMargins(Metrics.DP.toPx(leftDp), Metrics.DP.toPx(topDp), Metrics.DP.toPx(rightDp), Metrics.DP.toPx(bottomDp))
        amount.layoutParams = layou
        amount.maxWidth = Metrics.DP.toPx(if ("hdpi" != Metrics.displayDensityName) 238 else 210)
    }
}
