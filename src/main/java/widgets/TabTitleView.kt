package widgets

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.imageloader.loadImage

/**
 * The custom view of a transfer tab (card, phone, QR): the tab's title, in the colour the tab bar
 * gives the selected or unselected tab, and a badge image loaded from a url beside it.
 */
class TabTitleView(context: Context) : LinearLayout(context) {

    private val titleView = TextView(context)
    private val badgeView = ImageView(context)

    /** The title's text colour (a colour int). */
    var titleColor: Int
        get() = titleView.currentTextColor
        set(value) {
            titleView.setTextColor(value)
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(titleView)
        // No badge until one is set.
        badgeView.visibility = View.GONE
        addView(badgeView)
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    /** Shows the image at [url] as the tab's badge; a null or empty url hides the badge. */
    fun setBadge(url: CharSequence?) {
        if (url.isNullOrEmpty()) {
            badgeView.visibility = View.GONE
            return
        }
        badgeView.visibility = View.VISIBLE
        badgeView.loadImage(url.toString())
    }
}
