/*
 * Shows the first product offer of a part as a fixed-width bordered card, centred in this
 * LinearLayout with 16 dp of top padding. The card and image sizes are computed once at
 * construction from one base width and reused by every bind. setData sizes and borders the card
 * through setMeasure, attaches the click handler, then hands each field of the offer to UiHelpers.
 * setActions only stores the handler.
 */
package app.product.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.actions.ActionHandler
import app.call.status.UiHelpers
import app.callbacks.ClickHandler
import app.miniapp2.MiniAppPaymentsBinding
import app.model.PartPosition
import app.model.PartProducts
import app.model.ProductOffer
import app.ui.dialog.ViewUtils as Dimens
import app.util3.AppHelpers
import kz.garroro.mobile.utils.getColorResource

class CardPartView(
    context: Context
) : LinearLayout(context, null, 0) {

    @JvmField
    val cardWidth: Int
    @JvmField
    val imageHeight: Int
    @JvmField
    val imageSize: Int

    @JvmField
    var actions: ActionHandler? = null
    @JvmField
    val binding: MiniAppPaymentsBinding

    init {
        binding = MiniAppPaymentsBinding.inflate(LayoutInflater.from(context), this, true)

        // All sizes scale from one base. If dpToPx returns 810 here, cardWidth is 445 and
        // imageSize is 356. imageHeight is 217, which is 61 percent of the truncated imageSize,
        // not of the base.
        val ratio = Dimens.dpToPx(if (AppHelpers.getDensityBucket().isNotEmpty()) 270 else 238).toDouble()
        cardWidth = (ratio * 0.55).toInt()
        imageSize = (ratio * 0.44).toInt()
        imageHeight = (imageSize * 0.61).toInt()

        this.gravity = Gravity.CENTER
        this.setPadding(0, Dimens.dpToPx(16), 0, 0)
    }

    private fun setMeasure(footer: PartPosition?) {
        val container = binding.userController as ConstraintLayout
        val cardLayoutParams = container.layoutParams
        cardLayoutParams.width = cardWidth
        container.layoutParams = cardLayoutParams

        val border = GradientDrawable()
        // With no footer, the stroke falls back to 1 dp and the colour is looked up from an empty
        // label. A fractional startOffset is truncated before conversion.
        border.setStroke(Dimens.dpToPx(footer?.startOffset?.toInt() ?: 1), (footer?.label.orEmpty()).getColorResource())
        border.cornerRadius = Dimens.dpToPx(4).toFloat()
        container.background = border

        // The container's first child is treated as the image and sized imageSize by imageHeight.
        // Reassigning layoutParams makes the new size take effect.
        val card = container.getChildAt(0)
        val imageLayout = card.layoutParams
        imageLayout.width = imageSize
        imageLayout.height = imageHeight
        card.layoutParams = imageLayout
    }

    fun setActions(actions: ActionHandler) {
        this.actions = actions
    }

    fun setData(
        partData: PartProducts,
    ) {
        // An empty product list returns before any binding, so the view keeps whatever an earlier
        // call showed.
        val product: ProductOffer = partData.products.firstOrNull() ?: return

        setMeasure(
            footer = partData.footer,
        )
        val view = binding

        (view.userController as ConstraintLayout).setOnClickListener(ClickHandler(17, this, partData))

        UiHelpers.bindImage(view, product.imageUrl)
        val badges = product.badges
        UiHelpers.bindFirstBadge(view, badges.firstOrNull())
        UiHelpers.bindSecondBadge(view, badges.getOrNull(1))
        UiHelpers.bindTitle(view, product.title)
        UiHelpers.bindPrice(view, product.price)
        UiHelpers.bindAction(view, product.action)
        val pricePerUnit = product.pricePerUnit
        UiHelpers.bindPricePerUnit(view, pricePerUnit)
        UiHelpers.bindInstallment(view, pricePerUnit != null, product.installment)
    }
}
