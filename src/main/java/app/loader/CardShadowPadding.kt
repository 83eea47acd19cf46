package app.loader

import android.graphics.Rect
import androidx.cardview.widget.CardView

/**
 * CardView's delegate shadow padding that R8 merged into WebStorageHolder (the shadow padding stored and
 * the content padding added to it), split out as it stood there: no file calls it, so it stays listed.
 */
class CardShadowPadding {
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = secondary as CardView
        // The shadow padding is stored, and the content padding is then added to it. For example,
        // a left shadow of 4 with a left content padding of 8 gives 12.
        cardView.i.set(left, top, right, bottom)
        val contentPadding: Rect = cardView.e
        CardView.a(
            cardView,
            left + contentPadding.left,
            top + contentPadding.top,
            right + contentPadding.right,
            bottom + contentPadding.bottom
        )
    }
}
