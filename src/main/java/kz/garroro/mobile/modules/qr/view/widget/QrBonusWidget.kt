/*
 * A horizontal row with a colored background that inflates its own layout and exposes the bonus
 * amount, its description and an on/off switch for the caller to bind.
 */
package kz.garroro.mobile.modules.qr.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.QrBonusViewBinding
import kz.garroro.mobile.view.Metrics

class QrBonusWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: QrBonusViewBinding

    /**
     * Backed by the binding's amount view.
     */
    val bonus: TextView
        get() = binding.amount

    val bonusDescription: TextView
        get() = binding.textAdditional

    val bonusSwitch: SwitchCompat
        get() = binding.switchView

    init {
        binding = QrBonusViewBinding.inflate(LayoutInflater.from(context), this, true)

        orientation = HORIZONTAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorForeground))
        // Only the right edge gets padding, 16 dp converted to pixels; the other edges are zero.
        setPadding(0, 0, Metrics.DP.toPx(16), 0)
    }
}
