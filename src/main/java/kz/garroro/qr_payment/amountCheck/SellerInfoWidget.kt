/*
 * Shows a merchant's title, name and an optional icon loaded with Glide. Whether the icon is
 * visible is decided once in init from a styled boolean attribute, and setInfo fills the texts and
 * starts the image load into that icon.
 */
package kz.garroro.qr_payment.amountCheck

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat
import res.Styleables
import uo.SellerInfoBinding
import transfer.bill.models.SellerInfo

class SellerInfoWidget(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    val binding = SellerInfoBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundColor(ContextCompat.getColor(context, 2131099840))

        // Reads this widget's styled attributes through the theme. The finally block recycles the
        // TypedArray even if reading throws.
        context.theme.obtainStyledAttributes(attrs, Styleables.SellerInfoWidget, 0, 0).apply {
            try {
                // Attribute at index 0 turns the seller icon on
                binding.merchantIcon.visibility =
                    if (getBoolean(0, false)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            } finally {
                recycle()
            }
        }
    }

    fun setInfo(sellerInfo: SellerInfo) {
        binding.let {
            it.titleTextView.text = sellerInfo.title
            it.nameTextView.text = sellerInfo.fullName

            // Glide scales the image down to fit inside the icon view without cropping.
            Glide.with(context)
                .load(sellerInfo.contact)
                .centerInside()
                .into(binding.merchantIcon)
        }
    }
}
