/*
 * Handles a tap on one star of a rating part: it sends the part's URL, with the chosen rating
 * added as a query parameter, to the rating view's action handler.
 */
package app.product.ui

import android.net.Uri
import android.view.View
import app.action.UrlAction
import app.model.PartStars

/**
 * Click listener для элемента рейтинга
 */
class RatingClickListener3(val partData: PartStars, val index: Int, val ratingView: RatingPartView) :
    View.OnClickListener {
    override fun onClick(view: View) {
        this.partData.url?.let { url ->

            val uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("rating", (this.index + 1).toString()).build().toString()
            val actionHandler = this.ratingView.actions
            actionHandler?.handle(UrlAction(uri))
        }
    }
}
