/*
 * Inflates the transfer sum layout through data binding and exposes the binding inside the module
 * so other code there can fill it.
 */
package kz.garroro.mobile.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding2.SummaryBinding

class AmountWidget : LinearLayout {

    internal val binding: SummaryBinding

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, 0) {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.widget_transfer_sum, this, true
        )
    }

    /**
     * The title text goes into the binding's subtitleView.
     */
    fun setTitle(title: String) {
        binding.subtitleView.text = title
    }
}
