/*
 * Builds one row of the navigation menu. The constructor inflates a layout, fixes the row height
 * at 50 dp and caches the child views, and then setNavigationItem binds a NavigationItem's id,
 * title and icon. Promo badge and label data arrive through two properties whose setters update
 * the views only when the new value differs from the stored one. setActive and the touch listener
 * both change the background, but the listener does so only while the row is inactive, so an
 * active row keeps the highlight that setActive gave it.
 */
package kz.garroro.mobile.common.navigation.widgets

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.bumptech.glide.Glide

import kz.garroro.mobile.R
import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavBadgeViewData
import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavLabelViewData
import kz.garroro.mobile.core.pcm.view.model.PcmViewData
import kz.garroro.mobile.view.Metrics

/**
 * Open so that subclasses can override setActive. A layout passed in instead of the default must
 * still contain every id looked up in init, or assigning the missing view to its non-null field
 * fails during construction.
 */
open class NavigationMenuItemWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    @LayoutRes layout: Int = R.layout.common_navigation_menu_item
) : ConstraintLayout(context, attrs, defStyleAttr), NavigationMenuItem {

    private val navigationIcon: ImageView
    private val title: TextView
    private val subTitle: TextView
    private val navigationArrow: View
    private val promoImage: ImageView
    private val badge: TextView
    private val divider: View

    var isActive: Boolean = false
        private set

    var navigationItem: NavigationItem? = null
        private set

    /**
     * Because the new value is compared with the stored one, setting equal data again does not
     * reload the image. A null value, or one whose badgeUrl is null, hides the promo image.
     */
    var pcmNavBadgeViewData: PcmViewData<PcmNavBadgeViewData>? = null
        set(value) {
            if (field != value) {
                val badgeUrl = value?.data?.badgeUrl
                setPromoBadge(badgeUrl)
                field = value
            }
        }

    /**
     * A null label hides the subtitle. A null textColor leaves the previous color in place rather
     * than resetting it.
     */
    var pcmNavLabelViewData: PcmViewData<PcmNavLabelViewData>? = null
        set(value) {
            if (field != value) {
                setSubtitle(value?.data?.value)
                setSubtitleTextColor(value?.data?.textColor)
                field = value
            }
        }

    init {

        LayoutInflater.from(context)
            .inflate(layout, this, true)

        // Replaces any layout params derived from attrs with full parent width and a height of 50
        // dp, converted to pixels by Metrics.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            Metrics.DP.toPx(50)
        )

        navigationIcon = findViewById(R.id.navigation_icon)
        title = findViewById(R.id.navigation_view_title)
        subTitle = findViewById(R.id.navigation_view_subtitle)
        navigationArrow = findViewById(R.id.navigation_arrow)
        promoImage = findViewById(R.id.navigation_view_stock_badge)
        badge = findViewById(R.id.badge)
        divider = findViewById(R.id.divider)

        setOnTouchListener(TouchListener())

        invalidate()
        requestLayout()
    }

    fun setNavigationItem(item: NavigationItem) {
        navigationItem = item
        // The view id becomes the entry id, so BANK and GARRORO_GOLD widgets end up with the same
        // id.
        id = item.id
        // With no title resource the previous text stays, so rebinding a widget from a titled
        // entry to ZHUMA keeps the old title.
        item.title?.let {
            title.text = context.getString(it)
        }
        // The icon is only ever hidden here, never made visible again, so rebinding from an
        // iconless entry to GARRORO_QR still leaves it hidden.
        item.drawableIcon?.let {
            navigationIcon.setImageResource(it)
        } ?: run {
            navigationIcon.isVisible = false
        }
    }

    /**
     * Zero and negative counts both hide the badge and clear its text. A count of 3, for example,
     * shows "3".
     */
    fun setBadge(value: Int) {
        if (value > 0) {
            badge.isVisible = true
            badge.text = value.toString()
        } else {
            badge.isVisible = false
            badge.text = ""
        }
    }

    /**
     * Glide loads the image asynchronously into promoImage, and the view is made visible straight
     * away, before loading completes.
     */
    private fun setPromoBadge(badgeUrl: String?) {
        if (badgeUrl != null) {
            Glide.with(this)
                .load(Uri.parse(badgeUrl))
                .into(promoImage)
            promoImage.isVisible = true
        } else {
            promoImage.isVisible = false
        }
    }

    private fun setSubtitle(subtitle: String?) {
        if (subtitle != null) {
            subTitle.text = subtitle
            subTitle.isVisible = true
        } else {
            subTitle.isVisible = false
        }
    }

    private fun setSubtitleTextColor(color: Int?) {
        if (color != null) subTitle.setTextColor(color)
    }

    /**
     * An active row shows the arrow and the greyish-brown background, while an inactive row gets a
     * null background. isActive is set last and decides whether the touch listener may change the
     * background.
     */
    open fun setActive(isActivate: Boolean) {
        navigationArrow.isVisible = isActivate
        background = if (isActivate)
            ContextCompat.getDrawable(context, R.color.garroro_greyish_brown)
        else
            null
        isActive = isActivate
    }

    override val navigationTitle: String
        get() = title.text.toString()

    // Highlights the item while pressed, unless it is already the active one
    private inner class TouchListener : OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            // Passes the event on to the layout's own onTouchEvent so that normal press and click
            // handling still runs, even though this listener consumes every event by returning
            // true.
            super@NavigationMenuItemWidget.onTouchEvent(event)
            if (!isActive) {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> background =
                        ContextCompat.getDrawable(
                            context,
                            R.color.garroro_greyish_brown
                        )
                    // Releasing or cancelling a touch sets a transparent drawable rather than the
                    // null background that setActive(false) uses.
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> background =
                        ContextCompat.getDrawable(context, R.color.transparent)
                }
            }
            return true
        }
    }
}
