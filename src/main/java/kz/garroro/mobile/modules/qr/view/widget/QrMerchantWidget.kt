/*
 * A horizontal row with a colored background and 16 dp padding on every side that inflates its own
 * layout and exposes only the merchant name text view for callers to set.
 */
package kz.garroro.mobile.modules.qr.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.QrMerchantWidgetBinding
import kz.garroro.mobile.view.Metrics

class QrMerchantWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: QrMerchantWidgetBinding

    val merchantName: TextView
        get() = binding.merchantName

    init {
        // With attachToParent set to true, the inflated views go inside this layout.
        binding = QrMerchantWidgetBinding.inflate(LayoutInflater.from(context), this, true)

        orientation = HORIZONTAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorForeground))
        setPadding(Metrics.DP.toPx(16), Metrics.DP.toPx(16), Metrics.DP.toPx(16), Metrics.DP.toPx(16))
    }
}
