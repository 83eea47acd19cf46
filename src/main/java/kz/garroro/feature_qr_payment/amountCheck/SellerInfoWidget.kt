/*
 * Shows a seller's name, a title and an image loaded by Glide on a foreground-coloured background.
 * A styled boolean sets whether the image view is visible at all.
 */
package kz.garroro.feature_qr_payment.amountCheck

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.use
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import kz.garroro.mobile.R
import transfer.bill.models.SellerInfo
import uo.SellerInfoBinding

class SellerInfoWidget(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding = SellerInfoBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorForeground))
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.SellerInfoWidget, 0, 0
        ).use {
            // Index 0 is the first attribute in the SellerInfoWidget styleable. When it is absent,
            // the icon stays hidden.
            binding.merchantIcon.isVisible = it.getBoolean(0, false)
        }
    }

    fun setInfo(sellerInfo: SellerInfo) {
        binding.nameTextView.text = sellerInfo.fullName
        binding.titleTextView.text = sellerInfo.title

        // The contact value is loaded as the image source and scaled down to fit, with no
        // cropping. The icon's visibility is not changed here.
        Glide.with(context)
            .load(sellerInfo.contact)
            .centerInside()
            .into(binding.merchantIcon)
    }
}
