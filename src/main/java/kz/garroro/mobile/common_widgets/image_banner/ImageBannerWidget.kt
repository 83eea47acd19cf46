/*
 * Displays a full-width image loaded from a URL or a drawable name, with an optional click action
 * and an optional column of small badge images placed at a chosen position over it. setData does
 * all the work: it inflates the layout, assigns the lateinit imageView and badges, loads the main
 * image with the widget's GlideLoadListener, and wires the click. It then repositions the badge
 * layout through a ConstraintSet, sets its gravity and fills it with one image view per badge.
 * onVisible reports a view event for the bound data through the listener from setListener. Reading
 * imageView or badges before the first setData throws.
 */
package kz.garroro.mobile.common_widgets.image_banner

import app.analytics6.ActionType as EventType
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import bannermodel.BadgePosition
import bannermodel.ImageBannerData
import com.bumptech.glide.Glide
import extensions.connectBottom as constrainBottom
import extensions.connectEnd as constrainEnd
import extensions.connectStartToParent as constrainStart
import extensions.connectTop as constrainTop
import extensions.resolveUrl
import imageloading.GlideLoadListener
import kz.garroro.mobile.R
import recycling.RecyclableWidget
import kz.garroro.mobile.R.drawable as IconResources
import widgetapi.WidgetListener
import widgetkit.ActionClickListener
import util.dpToPx

internal class ImageBannerWidget(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0), RecyclableWidget {

    private var listener: WidgetListener? = null

    lateinit var imageView: AppCompatImageView
    lateinit var badges: LinearLayout
    private var bannerData: ImageBannerData? = null

    /**
     * Created once per widget and attached only to the main image load, not to the badge loads.
     */
    private val glideListener = GlideLoadListener(this, 4)

    override fun onVisible(position: Int) {
        // Tracks only when setData has bound data that has an action and a listener is set; the
        // position argument is unused.
        bannerData?.let { data ->
            data.action?.also { action ->
                listener?.track(EventType.VIEWED, action, data)
            }
        }
    }

    fun setData(data: ImageBannerData) {
        bannerData = data
        // The layout is inflated here and not at construction, so the child views exist only after
        // setData.
        inflate(context, R.layout.image_banner_widget, this)
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        imageView = findViewById(R.id.img)
        badges = findViewById(R.id.badges)
        val iconUrlOrRes = data.imageUrl
        Glide
            .with(this)
            .load(
                if (Uri.parse(iconUrlOrRes).isAbsolute) {
                    iconUrlOrRes.resolveUrl()
                } else {
                    try {
                        val idField = IconResources::class.java.getDeclaredField(iconUrlOrRes)
                        idField.getInt(idField)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    } ?: iconUrlOrRes
                }
            )
            .listener(glideListener)
            .into(imageView)
        // No click listener is set when link is null.
        data.link?.also { link ->
            setOnClickListener(ActionClickListener(9, this, link, data))
        }
        // Everything below is skipped when badges is null; an empty list still repositions the
        // badge layout but adds no images.
        data.badges?.also { badgeUrls ->
            val badgeOffset = resources.getDimensionPixelSize(R.dimen.Spacing_400)
            // A missing gravity defaults to "bottomStart"; a value that matches no BadgePosition
            // makes first throw NoSuchElementException.
            val gravityValue = data.gravity ?: "bottomStart"
            val badgePosition = BadgePosition.positions.first { gravityValue == it.value }
            val constraintSet = ConstraintSet()
            // Cloning copies the constraints already on this layout's children, so only the badge
            // layout's constraints change before applyTo writes them back.
            constraintSet.clone(this)
            constraintSet.run {
                // Each branch calls the edge helpers named by its position with the badge layout
                // id, PARENT_ID and badgeOffset; BOTTOM_CENTER and CENTER call both the start and
                // end helpers, and the MIDDLE positions call both the top and bottom helpers.
                when (badgePosition) {
                    BadgePosition.BOTTOM_START -> {
                        badges.id.let { badgeLayoutId ->
                            constrainBottom(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                            constrainStart(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                        }
                    }
                    BadgePosition.BOTTOM_END -> {
                        badges.id.let { badgeLayoutId ->
                            constrainBottom(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                            constrainEnd(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                        }
                    }
                    BadgePosition.BOTTOM_CENTER -> {
                        badges.id.let { badgeLayoutId ->
                            constrainStart(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                            constrainEnd(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                            constrainBottom(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                        }
                    }
                    // CENTER calls the same start and end helpers as BOTTOM_CENTER but uses the
                    // top helper where BOTTOM_CENTER uses the bottom one.
                    BadgePosition.CENTER -> {
                        badges.id.let { badgeLayoutId ->
                            constrainStart(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                            constrainEnd(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                            constrainTop(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                        }
                    }
                    BadgePosition.MIDDLE_START -> {
                        badges.id.let { badgeLayoutId ->
                            constrainBottom(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                            constrainTop(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                            constrainStart(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                        }
                    }
                    BadgePosition.MIDDLE_END -> {
                        badges.id.let { badgeLayoutId ->
                            constrainBottom(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                            constrainTop(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                            constrainEnd(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                        }
                    }
                    BadgePosition.TOP_START -> {
                        badges.id.let { badgeLayoutId ->
                            constrainTop(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                            constrainStart(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                        }
                    }
                    BadgePosition.TOP_END -> {
                        badges.id.let { badgeLayoutId ->
                            constrainTop(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                            constrainEnd(badgeLayoutId, ConstraintSet.PARENT_ID, badgeOffset)
                        }
                    }
                }
            }
            constraintSet.applyTo(this)
            // Aligns the badge images inside the column to start, end or center, following the
            // horizontal part of the position.
            badges.gravity = when (badgePosition) {
                BadgePosition.BOTTOM_START -> Gravity.START
                BadgePosition.BOTTOM_END -> Gravity.END
                BadgePosition.BOTTOM_CENTER -> Gravity.CENTER
                BadgePosition.CENTER -> Gravity.CENTER
                BadgePosition.MIDDLE_START -> Gravity.START
                BadgePosition.MIDDLE_END -> Gravity.END
                BadgePosition.TOP_START -> Gravity.START
                BadgePosition.TOP_END -> Gravity.END
            }
            badges.apply {
                // Clearing first keeps badges from a previous bind from piling up.
                removeAllViews()
                badgeUrls.forEachIndexed { index, badgeUrl ->
                    AppCompatImageView(context, null).also { imageView ->
                        val size = dpToPx(22)
                        imageView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size).apply {
                            // Only badges after the first get a 4dp top margin, so there are gaps
                            // between images but none above the first one.
                            if (index > 0) {
                                val margin = dpToPx(4)
                                topMargin = margin
                            }
                        }
                        addView(imageView)
                        // In the override call, Int.MIN_VALUE is Glide's SIZE_ORIGINAL, so the
                        // width is left at the image's own size while the height is requested at
                        // the 22dp badge size in pixels.
                        Glide
                            .with(context)
                            .load(
                                if (Uri.parse(badgeUrl).isAbsolute) {
                                    badgeUrl.resolveUrl()
                                } else {
                                    try {
                                        val idField = IconResources::class.java.getDeclaredField(badgeUrl)
                                        idField.getInt(idField)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        null
                                    } ?: badgeUrl
                                }
                            )
                            .override(Int.MIN_VALUE, size)
                            .into(imageView)
                    }
                }
            }
        }
    }

    fun setListener(act: WidgetListener?) {
        this.listener = act
    }

    companion object {
        const val DEFAULT_GRAVITY = 0
    }
}
