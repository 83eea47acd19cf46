/*
 * A single row with an icon and two lines of text on a white background, filled from either
 * international card data or phone and bank data. Each setter hides the row when its main text is
 * missing and shows it otherwise.
 */
package kz.garroro.mobile.transfers.international.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.binding2.IconTextBinding
import app.scenario3.IconBinder
import kz.garroro.mobile.transfers.R
import app.parcel9.BankRates
import app.parcel9.InternationalCardClientData

class TransferRecipientWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    val binding: IconTextBinding

    init {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.icon_text_view, this, true)
        setBackgroundColor(ContextCompat.getColor(context, R.color.kds_white))
    }

    fun setDataCard(data: InternationalCardClientData?) {
        // The row is hidden when the data or its clientName is null.
        if (data?.clientName == null) {
            visibility = View.GONE
            return
        }
        binding.subtitleView.text = data.clientName
        binding.titleView.text = data.description
        // Card data hides both the icon and the three-dot view.
        binding.iconView.visibility = View.GONE
        setThreeDotEnable(false)
        visibility = View.VISIBLE
    }

    fun setDataPhone(data: BankRates?) {
        // The row is hidden when the data or its details is null.
        if (data?.details == null) {
            visibility = View.GONE
            return
        }
        binding.subtitleView.text = data.details
        binding.titleView.text = data.label
        // The icon is loaded from the data's code. The three-dot view keeps whatever visibility it
        // had before.
        IconBinder.loadIcon(binding.iconView, data.code)
        visibility = View.VISIBLE
    }

    fun setThreeDotEnable(enabled: Boolean) {
        binding.computeImageView.visibility = if (enabled) View.VISIBLE else View.GONE
    }
}
