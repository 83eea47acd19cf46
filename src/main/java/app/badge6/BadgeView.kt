/*
 * Inflates a badge layout into a ConstraintLayout and exposes its image, title and end icon views,
 * with setters for each. loadBadge fetches a remote end icon through Glide, and one shared
 * BadgeLoadListener then hides or shows that icon depending on whether the load succeeds.
 */
package app.badge6

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.scenario3.IconBinder
import com.bumptech.glide.Glide
import kz.garroro.mobile.R

class BadgeView constructor(context: Context) : ConstraintLayout(context, null, 0) {

    init {
        View.inflate(context, R.layout.badge_layout, this)
    }

    /**
     * These are read by position after init has inflated the layout, so its first three children
     * must be the image, title and end icon, in that order.
     */
    val image: AppCompatImageView = getChildAt(0) as AppCompatImageView
    val title: TextView = getChildAt(1) as TextView
    val endIcon: AppCompatImageView = getChildAt(2) as AppCompatImageView

    private val iconLoadListener: BadgeLoadListener by lazy {
        BadgeLoadListener(this)
    }

    fun setImage(drawable: Drawable?) {
        image?.setImageDrawable(drawable)
        image?.visibility = View.VISIBLE
    }

    fun setEndIcon(drawable: Drawable?) {
        endIcon?.setImageDrawable(drawable)
        endIcon?.visibility = View.VISIBLE
    }

    fun setTitle(text:String){
        this.title?.text= text
    }

    fun setTitleColor(color:Int){
        this.title?.setTextColor(color)
    }

    fun loadBadge(badgeUrl: String) {
        val endIcon = endIcon
        if (endIcon != null) {
            Glide.with(context)
                .load(IconBinder.resolveDensityPlaceholders(badgeUrl))
                .listener(iconLoadListener)
                .into(endIcon)
        }
    }

}
