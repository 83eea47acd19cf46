/*
 * Renders a padded, full-width banner whose label comes from html text and whose background comes
 * from the data's color string or white, with one icon shown above, before or after the label.
 * setData hides all three image slots, picks one of them by iconPosition, and lets loadIcon make
 * that slot visible and load the image into it. onVisible sends a view tracking event for the
 * bound banner through the listener given to setListener.
 */
package kz.garroro.mobile.common_widgets.icon_info_banner

import app.analytics6.ActionType as EventType
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import colors.parseColor
import com.bumptech.glide.Glide
import extensions.resolveUrl
import html.fromHtml as toSpanned
import app.banner5.BannerData
import kz.garroro.mobile.R
import recycling.RecyclableWidget
import kz.garroro.mobile.R.drawable as IconResources
import widgetapi.WidgetListener
import util.dpToPx

internal class IconInfoBannerWidget(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0), RecyclableWidget {

    private var listener: WidgetListener? = null
    private var bannerData: BannerData? = null

    init {
        inflate(context, R.layout.icon_info_banner_wiget, this)
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val paddingSize = dpToPx(16)
        setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
    }

    fun setData(data: BannerData) {
        bannerData = data
        // A null color string falls back to the white resource color.
        setBackgroundColor(data.backgroundColor?.parseColor() ?: ContextCompat.getColor(context, R.color.garroro_white))
        findViewById<TextView>(R.id.label).text = data.text.toSpanned()
        val topImg: AppCompatImageView = findViewById(R.id.top_img)
        val startImg: AppCompatImageView = findViewById(R.id.start_img)
        val endImg: AppCompatImageView = findViewById(R.id.end_img)
        // Hiding every slot first means that a rebind with a different position leaves only the
        // newly chosen slot visible.
        topImg.visibility = GONE
        startImg.visibility = GONE
        endImg.visibility = GONE
        val iconUrl = data.icon
        val position = data.iconPosition
        if (position == "top") {
            loadIcon(topImg, iconUrl)
        } else if (position == "right") {
            loadIcon(endImg, iconUrl)
        } else {
            loadIcon(startImg, iconUrl)
        }
    }

    override fun onVisible(position: Int) {
        // Nothing is tracked until setData has bound data that has an action and a listener is
        // set; the position argument is unused.
        bannerData?.let { data ->
            data.action?.let { action ->
                listener?.track(EventType.VIEWED, action, data)
            }
        }
    }

    fun setListener(act: WidgetListener?) {
        this.listener = act
    }

    companion object {

        /**
         * A string with a scheme is passed through resolveUrl; any other string such as
         * "banner_icon" becomes the int of R.drawable.banner_icon when that field exists. When no
         * field exists, the exception is printed and the raw string is handed to Glide instead.
         */
        fun loadIcon(imageView: AppCompatImageView, iconUrlOrRes: String) {
            imageView.visibility = VISIBLE
            Glide
                .with(imageView)
                .load(
                    if (Uri.parse(iconUrlOrRes).isAbsolute) {
                        iconUrlOrRes.resolveUrl()
                    } else {
                        // A relative value names a drawable id field of IconResources
                        try {
                            val idField = IconResources::class.java.getDeclaredField(iconUrlOrRes)
                            // R fields are static, so the object passed to getInt is ignored and
                            // the field's resource id is returned.
                            idField.getInt(idField)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        } ?: iconUrlOrRes
                    }
                )
                .into(imageView)
        }
    }
}
