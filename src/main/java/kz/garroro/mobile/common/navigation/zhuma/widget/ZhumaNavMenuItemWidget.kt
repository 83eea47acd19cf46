/*
 * Navigation menu item built on the zhuma layout: it paints itself red, always shows its badge
 * image and uses an arrow to mark the active state.
 */
package kz.garroro.mobile.common.navigation.zhuma.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.common.navigation.widgets.NavigationMenuItemWidget

class ZhumaNavMenuItemWidget(
    context:Context,
    attrs:AttributeSet? = null,
    defStyleAttr:Int = 0
) : NavigationMenuItemWidget(context, attrs, defStyleAttr, R.layout.layout_zhuma) {

    private lateinit var navigationArrow:ImageView
    override val navigationTitle:String = "zhuma"

    init {
        init(context)
    }

    constructor(context:Context, attrs:AttributeSet? = null) : this(context, attrs, 0) {
        init(context)
    }

    public fun init(context:Context) {
        // findViewById only works if the superclass has already inflated the layout, and setActive
        // throws if this lateinit field was never assigned.
        navigationArrow = findViewById(R.id.navigation_arrow)
        setBackgroundColor(ContextCompat.getColor(context, R.color.garroro_red))

        setOnTouchListener(null)

        val walletBadgeImageView = findViewById<ImageView>(R.id.navigation_view_stock_badge)
        walletBadgeImageView.visibility = View.VISIBLE
    }

    /**
     * GONE rather than INVISIBLE, so the hidden arrow takes no layout space.
     */
    override fun setActive(isActivate:Boolean) {
        navigationArrow.visibility = if (isActivate) View.VISIBLE else View.GONE
    }
}
