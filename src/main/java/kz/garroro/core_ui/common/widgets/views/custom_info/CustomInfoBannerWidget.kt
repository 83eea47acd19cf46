/*
 * Renders a promotional banner from a PromoBanner: setData fills the inflated layout's background,
 * title, optional subtitle, optional leading icon and optional action button, and wires the click
 * listeners. For either icon, a value that is an absolute URI goes through ImageUrlResolver, and
 * any other value is looked up by name as a drawable field before being handed to Glide.
 * currentData holds the last accepted banner. onProgress reports it as viewed to the listener
 * given through setListener, so both setData and setListener must have run before a report can be
 * sent.
 */
package kz.garroro.core_ui.common.widgets.views.custom_info

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import analytics5.ProgressListener
import app.analytics6.ActionType
import app.banner4.PromoBanner
import app.banners.OfferContent
import app.carousel.CounterActions
import app.tasks2.TaskRunnable
import app.ui.contract.ContentView
import app.ui.widgets.ImageTargetCallback
import extensions.hide
import extensions.show
import kz.garroro.mobile.R.drawable as IconDrawables
import app.scenario3.IconBinder as ImageUrlResolver
import kz.garroro.core_ui.R
import ui.infobanner.InfoBannerClickListener
import ui.infobanner.InfoBannerButtonClickListener
import app.ui.dialog.ViewUtils
import com.bumptech.glide.Glide
import kz.garroro.mobile.utils.getColorResource
import java.lang.reflect.Field
import html.fromHtml

class CustomInfoBannerWidget(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0),
    ProgressListener,
    ContentView {

    /**
     * Receives VIEWED results; while it is null, onProgress sends nothing.
     */
    internal var listener: CounterActions? = null

    /**
     * Last PromoBanner accepted by setData; it stays unchanged when setData gets any other
     * OfferContent type.
     */
    internal var currentData: PromoBanner? = null

    init {
        View.inflate(context, R.layout.item_story_banner, this)
        // Fills the parent's width and wraps its height, so the banner grows with its subtitle.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun setActionsEnabled(enabled: Boolean, visible: Boolean) {
    }

    override fun setData(data: OfferContent) {
        // Only a PromoBanner is handled; for other content the method returns before touching any
        // view, so the previous banner stays on screen.
        if (data is PromoBanner) {
            currentData = data
        } else {
            return
        }
        val mainLay = findViewById<LinearLayout>(R.id.main_lay)
        mainLay.setBackgroundColor(data.bgColor.getColorResource())
        val mInfoBannerClick = InfoBannerClickListener(data, this)
        this.rootView.setOnClickListener(mInfoBannerClick)
        val titleView = findViewById<TextView>(R.id.title_view)
        titleView.text = fromHtml(data.label)
        titleView.setTextColor(data.labelColor.getColorResource())
        val text = data.description
        // A null, empty or whitespace-only description hides the subtitle; otherwise the subtitle
        // is shown again, since an earlier banner may have hidden it. Its colour changes only when
        // descriptionColor is set, so it can keep an earlier colour.
        if (text.isNullOrBlank()) {
            findViewById<View>(R.id.subtitle_view).hide()
        } else {
            val subtitleView = findViewById<TextView>(R.id.subtitle_view)
            subtitleView.show()
            subtitleView.text = fromHtml(text)
            data.descriptionColor?.let {
                subtitleView.setTextColor(it.getColorResource())
            }
        }
        val iconUrl = data.iconUrl
        if (iconUrl != null) {
            val iconView = findViewById<AppCompatImageView>(R.id.icon_view)
            iconView.show()
            // "top" pins the icon to the row's top; "center", any other value and null all centre
            // it vertically.
            val bannerGravity = when (data.iconAlignment) {
                "top" -> Gravity.TOP
                "center" -> Gravity.CENTER_VERTICAL
                else -> Gravity.CENTER_VERTICAL
            }
            // The icon is 24dp square with 16dp margins on the top, bottom and start, and none at
            // the end, so the title sits right next to it.
            val size = ViewUtils.dpToPx(24)
            val padding = ViewUtils.dpToPx(16)
            val params = LinearLayout.LayoutParams(size, size)
            params.gravity = bannerGravity
            params.setMargins(padding, padding, 0, padding)
            iconView.layoutParams = params
            val requestManager = Glide.with(iconView)
            // Absolute URLs are loaded remotely, other values are looked up as drawable names
            var image: Any? = iconUrl
            // A value with a scheme, such as https, counts as absolute. A bare name is read by
            // reflection from the drawable class; if no such field exists, the exception is
            // printed and the raw string is loaded as it is.
            if (Uri.parse(iconUrl).isAbsolute) {
                image = ImageUrlResolver.resolve(iconUrl)
            } else {
                val drawableId: Int? = try {
                    val field: Field = IconDrawables::class.java.getDeclaredField(iconUrl)
                    field.getInt(field)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (drawableId != null) {
                    image = drawableId
                }
            }
            requestManager.load(image).into(iconView)
        } else {
            findViewById<View>(R.id.icon_view).hide()
        }

        // The button shows only when buttonData and its iconUrl are both non-null; otherwise it is
        // hidden, so a banner without a button never keeps the button from a previous bind.
        val actionIcon = data.buttonData
        val imageUrl = actionIcon?.iconUrl
        if (actionIcon != null && imageUrl != null) {
            val actionButton = findViewById<AppCompatImageButton>(R.id.action_button)
            actionButton.show()
            val bannerGravity = when (actionIcon.iconAlignment) {
                "top" -> Gravity.TOP
                "center" -> Gravity.CENTER_VERTICAL
                else -> Gravity.CENTER_VERTICAL
            }
            val size = ViewUtils.dpToPx(24)
            val padding = ViewUtils.dpToPx(16)
            val params = LinearLayout.LayoutParams(size, size)
            params.gravity = bannerGravity
            // Mirrors the icon's margins: 16dp on the top, bottom and end, and none at the start.
            params.setMargins(0, padding, padding, padding)
            actionButton.layoutParams = params
            // Loaded as a bitmap into ImageTargetCallback rather than straight into the button;
            // the absolute-or-name resolution is the same as for the leading icon.
            val requestBuilder = Glide.with(actionButton).asBitmap()
            var image: Any? = imageUrl
            if (Uri.parse(imageUrl).isAbsolute) {
                image = ImageUrlResolver.resolve(imageUrl)
            } else {
                val drawableId: Int? = try {
                    val field: Field = IconDrawables::class.java.getDeclaredField(imageUrl)
                    field.getInt(field)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (drawableId != null) {
                    image = drawableId
                }
            }
            val request = requestBuilder.load(image)
            request.into(ImageTargetCallback(actionButton, 2))
            val buttonParent = actionButton.parent as View
            // Posted on the parent, so it runs on a later pass of the main thread than this
            // setData call.
            buttonParent.post(TaskRunnable(27, actionButton, buttonParent))
            actionButton.setOnClickListener(InfoBannerButtonClickListener(this@CustomInfoBannerWidget, data))
        } else {
            findViewById<View>(R.id.action_button).hide()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The progress value is ignored: each call sends one VIEWED result carrying the banner's
     * analytics, and nothing when there is no banner or the banner has no analytics.
     */
    override fun onProgress(progress: Int) {
        val finalAnalyticsOfferData = currentData?.analytics ?: return
        listener?.onResult(ActionType.VIEWED, finalAnalyticsOfferData, currentData)
    }

    override fun setListener(listener: CounterActions?) {
        this.listener = listener
    }
}
