/*
 * A list row for one launch item that shows an HTML title, an optional plain-text description, an
 * icon and a count badge. It forwards view events and clicks on the item's URL to a
 * BannerActionListener. The counter code asks this row for its id through getCounterId and pushes
 * counts back through setCount. setData should come first, because getCounterId, onCounterViewed
 * and the click handler all read the stored item.
 */
package kz.garroro.mobile.common_widgets.launch_banner

import views.gone
import android.content.Context
import android.graphics.PorterDuff
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import bp.CounterTrackable
import com.bumptech.glide.Glide
import app.analytics6.ActionType as EventType
import fk.AppHolder
import app.carousel.CounterView as CounterSource
import h10.BannerActionListener
import kz.garroro.mobile.R.drawable as IconResources
import kz.garroro.mobile.R
import s10.LaunchItemData
import android.view.ViewGroup.MarginLayoutParams as SizedMarginLayoutParams
import androidx.core.content.ContextCompat
import html.fromHtml

/**
 * Является [CounterTrackable] и [CounterSource].
 */
class ServicesPageLaunchWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0),
    CounterTrackable,
    CounterSource {

    /**
     * This is looked up once in init and may be null. Every badge update in setCount goes through
     * a safe call, so a layout without R.id.badge simply shows no badge.
     */
    private val badgeView: TextView?

    private var itemData: LaunchItemData? = null

    private var listener: BannerActionListener? = null

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.garroro_white))
        inflate(context, R.layout.service_page_list_item, this)
        layoutParams = SizedMarginLayoutParams(SizedMarginLayoutParams.MATCH_PARENT,
            SizedMarginLayoutParams.WRAP_CONTENT)
        badgeView = findViewById(R.id.badge)
    }

    override fun onCounterViewed(counterId: Int) {
        val item = itemData ?: return
        val params = item.launchParams ?: return
        listener?.onAction(EventType.VIEWED, params, item)
    }

    override fun getCounterId(): String? =
        itemData?.counterId

    /**
     * For example, 1500 shows "999+", 42 shows "42", and 0 or any negative count hides the badge.
     */
    override fun setCount(count: Int) {
        val view = badgeView
        when {
            count > 999 -> {
                view?.text = "999+"
                view?.visibility = View.VISIBLE
            }
            count > ZERO -> {
                view?.text = count.toString()
                view?.visibility = View.VISIBLE
            }
            else -> view?.visibility = View.GONE
        }
    }

    fun setData(data: LaunchItemData) {
        this.itemData = data
        findViewById<TextView>(R.id.title).apply {
            // A null title clears the text instead of keeping the previous one.
            text = data.title?.let { fromHtml(it) }
            setTextAppearance(R.style.LaunchListItemDefault)
        }

        findViewById<ImageView>(R.id.arrow).also {
            it.setColorFilter(
                ContextCompat.getColor(context, R.color.garroro_grey_arrow),
                PorterDuff.Mode.SRC_IN
            )
        }

        findViewById<TextView>(R.id.desc).apply {
            // Unlike the title, the description is set as plain text without HTML parsing, and it
            // is hidden when null.
            data.desc?.let {
                text = it
                visibility = View.VISIBLE
            } ?: run {
                visibility = View.GONE
            }
        }

        val iconView = findViewById<AppCompatImageView>(R.id.icon_view)
        // target holds the Glide target returned by into, or null when the item has no icon.
        val target = data.icon?.let { icon ->
            var source: Any? = icon
            val requestManager = Glide.with(this)
            if (Uri.parse(icon).isAbsolute) {
                source = AppHolder.toImageSource(icon)
            } else {
                // Иконка может быть задана именем поля ресурса
                val drawableId: Int? = try {
                    // This reads the static int field of R.drawable named by the icon string; for
                    // a static field, the argument to getInt is ignored. If no such field exists,
                    // the exception is printed, drawableId stays null, and Glide is given the raw
                    // string instead.
                    val field = IconResources::class.java.getDeclaredField(icon)
                    field.getInt(field)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (drawableId != null) {
                    source = drawableId
                }
            }
            requestManager.load(source)
                .placeholder(R.drawable.services_placeholder_gray_circle)
                .into(iconView)
        }
        // The icon view is hidden only on this path, when there is no icon.
        if (target == null) {
            iconView.gone()
        }

        // If the item has no URL, the click listener is cleared, so a row filled again with new
        // data does not keep launching the previous item's URL.
        itemData?.url?.let { url ->
            setOnClickListener {
                listener?.onLaunchUrl(url)
            }
        } ?: setOnClickListener(null)
    }

    fun setListener(listener: BannerActionListener?) {
        this.listener = listener
    }

    private companion object {
        /**
         * ZERO is the threshold in setCount: counts above it show the badge.
         */
        const val ZERO = 0
    }
}
