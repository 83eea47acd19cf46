package app.startup3

import androidx.cardview.widget.CardView
import app.loader.WebStorageHolder
import roundrect.RoundRectDrawable
import roundrect.RoundRectHelper

/**
 * AndroidX CardView's radius and shadow-padding update (its Api21 implementation's setRadius and
 * updatePadding over the package-private RoundRectDrawable) that R8 merged into AppBootstrap,
 * split out as it stood there. No project file calls it; CardView does its own, so it stays listed.
 */
object CardViewRadiusUpdate {

    fun updateCardRadius(cardView: WebStorageHolder, radius: Float) {
        val background = cardView.primary as RoundRectDrawable
        val cardViewCardView = cardView.secondary as CardView
        val useCompatPadding = cardViewCardView.useCompatPadding
        val preventCornerOverlap = cardViewCardView.preventCornerOverlap
        // The drawable is only updated and redrawn when radius, padding or overlap settings
        // actually changed.
        if (radius != background.radius || background.compatPadding != useCompatPadding || background.preventOverlap != preventCornerOverlap) {
            background.radius = radius
            background.compatPadding = useCompatPadding
            background.preventOverlap = preventCornerOverlap
            background.updatePadding(null)
            background.invalidateSelf()
        }
        // Without compat padding the card has no shadow inset, so padding is cleared.
        if (!cardViewCardView.useCompatPadding) {
            cardView.setPaddingInset(0, 0, 0, 0)
            return
        }

        val background1 = cardView.primary as RoundRectDrawable
        val radius1 = background1.radius
        val inset = background1.shadowSize
        val preventCornerOverlap1 = cardViewCardView.preventCornerOverlap
        // Padding is rounded up so fractional shadow sizes never clip the content, e.g. 4.2
        // becomes 5.
        val j: Int = Math.ceil(
            RoundRectHelper.horizontalPadding(radius1, inset, preventCornerOverlap1).toDouble()
        ).toInt()
        val k: Int = Math.ceil(
            RoundRectHelper.verticalPadding(radius1, inset, preventCornerOverlap1).toDouble()
        ).toInt()
        cardView.setPaddingInset(j, k, j, k)
    }
}
