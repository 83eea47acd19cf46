/*
 * Renders a PromoBanner as a rounded, elevated card and ignores any other OfferContent. init
 * inflates the layout and caches its child views. setData fills the title, the optional subtitle,
 * the icon, the action button and the background. setData also stores the banner in currentData,
 * which onProgress reads later to report a VIEWED result with the banner's analytics to the
 * listener from setListener, so nothing is reported until both have run. Icon and background
 * strings are resolved the same way: an absolute URI goes through ImageModels.fromUrl, and any
 * other string is looked up by reflection as a field name on FieldType, falling back to the raw
 * string before Glide loads it.
 */
package kz.garroro.core_ui.common.widgets.views.image_info_banner

import app.callbacks.SwitchClickListener
import analytics.ActionType
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.payment.util2.ClickDispatcher
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import kz.garroro.mobile.utils.getColorResource
import app.banners.OfferContent
import app.ui.contract.ContentView
import androidx.core.content.ContextCompat
import ui.listeners2.TaggedClickListener
import app.scenario3.IconBinder as ImageModels
import kz.garroro.core_ui.R
import app.carousel.CounterActions
import app.promo3.PromoBanner
import kz.garroro.mobile.R.drawable as FieldType
import app.ui.widgets.ImageTargetCallback
import app.ui.touch.TouchAreaExpander
import app.ui.dialog.ViewUtils as Dimensions
import app.ui.dialog.ViewUtils
import analytics5.ProgressListener
import java.lang.reflect.Field
import html.fromHtml

class ImageInfoBannerWidget(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs, 0), ProgressListener, ContentView {

    /**
     * Found by id in init and nullable, because findViewById returns null when the inflated layout
     * lacks that id, so every use below is guarded.
     */
    private val container: ConstraintLayout?
    private val titleView: TextView?
    private val subtitleView: TextView?
    private val imageView: ImageView?
    private val actionView: TextView?
    private val guideline: Guideline?

    internal var currentData: PromoBanner? = null
    /**
     * Receives the VIEWED result from onProgress; while it is null, nothing is reported.
     */
    internal var listener: CounterActions? = null

    override fun setListener(listener: CounterActions?) {
        this.listener = listener
    }

    /**
     * Does nothing; this widget ignores both flags.
     */
    override fun setActionsEnabled(isActionsEnabled: Boolean, isClicksEnabled: Boolean) {
    }

    init {
        val view = inflate(context, R.layout.core_ui_view_image_info_banner, this)

        // Both values are given in dp and converted to pixels, because CardView expects pixels.
        radius = Dimensions.dpToPx(12).toFloat()
        cardElevation = Dimensions.dpToPx(16).toFloat()

        container = view.findViewById(R.id.container)
        titleView = view.findViewById(R.id.tv_title)
        subtitleView = view.findViewById(R.id.tv_subtitle)
        imageView = view.findViewById(R.id.image_view)
        actionView = view.findViewById(R.id.action)
        guideline = view.findViewById(R.id.guideline)
    }

    /**
     * The progress value is unused; every call reports VIEWED again while both the stored banner
     * and its analytics are non-null.
     */
    override fun onProgress(progress: Int) {
        val data = currentData
        if (data != null) {
            val analytics = data.analytics
            if (analytics != null) {
                listener?.onResult(
                    ActionType.VIEWED,
                    analytics,
                    data
                )
            }
        }
    }

    override fun setData(data: OfferContent) {
        // Other content types return before any view changes, so whatever was shown before stays.
        if (data !is PromoBanner) return
        currentData = data

        titleView?.text = fromHtml(data.title)
        data.titleColor?.let {
            val color = it.getColorResource()
            // A result of 0 is treated as no colour, and the layout's text colour stays.
            if (color != 0) titleView?.setTextColor(color)
        }

        // The subtitle is shown or hidden on every call, so a reused card does not keep an earlier
        // banner's subtitle visible.
        if (data.description != null) {
            subtitleView?.text = fromHtml(data.description)
            subtitleView?.let { ViewUtils.show(it) }
        } else {
            subtitleView?.let { ViewUtils.hide(it) }
        }
        data.descriptionColor?.let {
            val color = it.getColorResource()
            if (color != 0) subtitleView?.setTextColor(color)
        }

        // descriptionRightMargin is a percentage kept free on the right, and the guideline goes at
        // the remaining fraction: for example, 30 gives 1 - 30/100 = 0.7. A value of 0 leaves the
        // guideline where the layout put it.
        if (data.descriptionRightMargin != 0f) {
            val percent = 1 - (data.descriptionRightMargin / 100)
            if (guideline != null) {
                // The params are assigned back so that the new guidePercent takes effect in the
                // layout.
                val params = guideline.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                params.guidePercent = percent
                guideline.layoutParams = params
            }
        }

        if (imageView != null) {
            val actionIcon = data.iconButton
            val iconUrl = actionIcon?.iconUrl
            if (iconUrl != null) {
                ViewUtils.show(imageView)
                val requestOptions: RequestManager = Glide.with(imageView)
                val resourceId = iconUrl.let { url ->
                    val uri = Uri.parse(url)
                    // A URI with a scheme is treated as remote. Anything else is tried as a field
                    // name on FieldType: a match yields its int value, and a missing field logs
                    // the exception and falls back to the string itself.
                    if (uri.isAbsolute) {
                        ImageModels.fromUrl(url)
                    } else {
                        try {
                            val field: Field = FieldType::class.java.getDeclaredField(url)
                            field.getInt(field)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        } ?: url
                    }
                }

                // Glide receives whichever of the three the lookup produced: the fromUrl result,
                // the int, or the string.
                requestOptions.load(resourceId).into(imageView)
                imageView.setOnClickListener(TaggedClickListener(0, data, this))

                val parent = imageView.parent as View
                // Posted, so it runs later on the UI thread rather than during setData.
                parent.post(TouchAreaExpander(1, parent, imageView))
            } else {
                ViewUtils.hide(imageView)
            }
        }

        val actionButton = data.actionButton
        if (actionButton != null) {
            actionView?.let { ViewUtils.show(it) }
            actionView?.text = actionButton.title

            actionButton.textColor?.let {
                val color = it.getColorResource()
                if (color != 0) actionView?.setTextColor(color)
            }

            val drawable = GradientDrawable()
            // Color.parseColor throws on an unparsable string, so both a bad value and a null one
            // fall back to mint100.
            val bgColor = if (actionButton.bgColor != null) {
                try { Color.parseColor(actionButton.bgColor) } catch (e: Exception) { ContextCompat.getColor(context, R.color.core_ui_mint_mint100) }
            } else {
                ContextCompat.getColor(context, R.color.core_ui_mint_mint100)
            }
            drawable.setColor(bgColor)
            // This value is in pixels and is not converted from dp like the card radius.
            drawable.cornerRadius = 16f
            actionView?.background = drawable

            // The button is clickable only with a non-empty launchUrl or the type "close"; `!=
            // true` on this non-null Boolean is plain negation.
            if (actionButton.launchUrl.isNullOrEmpty() != true || actionButton.type == "close") {
                actionView?.setOnClickListener(SwitchClickListener(13, actionButton, this, data))
            } else {
                actionView?.isClickable = false
            }
        } else {
            actionView?.let { ViewUtils.hide(it) }
        }

        // The whole container gets a click handler on every call, whatever the buttons hold.
        container?.setOnClickListener(ClickDispatcher(this, 8))

        val bgImageUrl = data.bgImageUrl
        // A background image wins over bgColor. bgColor applies only when there is no image URL or
        // no container, and with neither value set the container keeps its previous background.
        if (bgImageUrl != null && container != null) {
            val resourceId = bgImageUrl.let { url ->
                val uri = Uri.parse(url)
                if (uri.isAbsolute) {
                    ImageModels.fromUrl(url)
                } else {
                    try {
                        val field: Field = FieldType::class.java.getDeclaredField(url)
                        field.getInt(field)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    } ?: url
                }
            }
            // The image is loaded as a Bitmap and handed to ImageTargetCallback with the
            // container, instead of into an ImageView.
            val requestBuilder = Glide.with(container).asBitmap().load(resourceId)
            requestBuilder.into(ImageTargetCallback(container, 3))
        } else if (data.bgColor != null) {
            // An unparsable colour string falls back to dark_blue100.
            val bgColor = try { Color.parseColor(data.bgColor) } catch (e: Exception) { ContextCompat.getColor(context, R.color.core_ui_dark_blue100) }
            container?.setBackgroundColor(bgColor)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
