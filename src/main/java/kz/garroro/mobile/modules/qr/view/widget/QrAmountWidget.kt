/*
 * A vertical row with a colored background that inflates its own layout and exposes the amount
 * label and amount text views for callers to fill in. setBoldFont and setRegularFont switch both
 * text views between the bold and regular subheading styles, choosing the setTextAppearance
 * overload by API level.
 */
package kz.garroro.mobile.modules.qr.view.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.QrAmountViewBinding
import kz.garroro.mobile.view.Metrics

class QrAmountWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: QrAmountViewBinding

    init {
        // Inflating with attachToParent set to true adds the layout's views directly to this
        // LinearLayout, so the orientation, padding and gravity set below apply to them.
        binding = QrAmountViewBinding.inflate(LayoutInflater.from(context), this, true)

        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorForeground))
        // Uses 16 dp on every side and a 72 dp minimum height, both converted to pixels through
        // Metrics.DP.toPx.
        setPadding(Metrics.DP.toPx(16), Metrics.DP.toPx(16), Metrics.DP.toPx(16), Metrics.DP.toPx(16))
        minimumHeight = Metrics.DP.toPx(72)
        gravity = Gravity.CENTER_VERTICAL
    }

    val amountLabel: TextView
        get() = binding.amountLabel

    val amount: TextView
        get() = binding.amount

    fun setBoldFont() {
        // The single-argument setTextAppearance exists only from API 23 (M); older devices need
        // the overload that takes a Context.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.amount.setTextAppearance(R.style.TextAppearance_Material_Garroro_Subheading_Bold)
            binding.amountLabel.setTextAppearance(R.style.TextAppearance_Material_Garroro_Subheading_Bold)
        } else {
            binding.amount.setTextAppearance(
                context,
                R.style.TextAppearance_Material_Garroro_Subheading_Bold
            )
            binding.amountLabel.setTextAppearance(
                context,
                R.style.TextAppearance_Material_Garroro_Subheading_Bold
            )
        }
    }

    /**
     * Mirrors setBoldFont and changes both text views, so the label and the value keep the same
     * style.
     */
    fun setRegularFont() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.amount.setTextAppearance(R.style.TextAppearance_Material_Garroro_Subheading)
            binding.amountLabel.setTextAppearance(R.style.TextAppearance_Material_Garroro_Subheading)
        } else {
            binding.amount.setTextAppearance(context, R.style.TextAppearance_Material_Garroro_Subheading)
            binding.amountLabel.setTextAppearance(context, R.style.TextAppearance_Material_Garroro_Subheading)
        }
    }
}
