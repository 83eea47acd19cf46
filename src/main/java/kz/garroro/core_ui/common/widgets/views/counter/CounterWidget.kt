package kz.garroro.core_ui.common.widgets.views.counter

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics5.ProgressListener
import app.analytics6.ActionType
import app.banners.OfferContent
import app.carousel.CounterActions
import html.HtmlFormatter
import app.transfer.ui.ViewClickHandler
import app.ui.adapters.ClickHandler
import app.ui.contract.ContentView
import app.ui.list3.BarData
import app.ui.touch.TouchAreaExpander
import kz.garroro.mobile.R.drawable as DrawableResources
import app.scenario3.IconBinder
import cards.StoryCard
import com.bumptech.glide.Glide
import com.bumptech.glide.parseColorOrDefault
import kz.garroro.core_ui.common.widgets.views.sales.HorizontalStackedBarChart
import app.ui.dialog.ViewUtils
import html.fromHtml

/**
 * Displays a card with a title, description, optional icon,
 * and a horizontal stacked bar chart.
 */
class CounterWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs, 0), ProgressListener, ContentView {

    companion object {
        const val initialValue = 0
        /** The companion constant that TouchAreaExpander reads, as ImageInfoBannerWidget names it. */
        const val DEFAULT_VALUE = initialValue
    }

    // ── Mutable state ──
    internal var listener: CounterActions? = null

    /** Reference to the currently bound story card data. */
    internal var currentData: StoryCard? = null

    // ── View references (found by ID in init) ──
    /** The inner ConstraintLayout — used as the click target for the entire card. */
    private val rootLayout: ConstraintLayout?
    /** Horizontal stacked bar chart showing the card's group percentages. */
    private val barChart: HorizontalStackedBarChart?
    /** Card title (supports HTML via [HtmlFormatter.parseHtml]). */
    private val titleView: TextView?
    /** Card description / subtitle text. */
    private val subtitleView: TextView?
    /** Optional icon button. */
    private val iconView: ImageView?

    init {
        val view = View.inflate(context, 2131558725, this)
        cardElevation = ViewUtils.dp(16).toFloat()
        radius = ViewUtils.dp(12).toFloat()

        rootLayout = view.findViewById(2131362306)
        barChart = view.findViewById(2131363796)
        titleView = view.findViewById(2131364059)
        subtitleView = view.findViewById(2131364055)
        iconView = view.findViewById(2131362996)
    }

    // ── Visibility tracking ──

    /**
     * Fires a VIEWED analytics event for the currently bound card.
     */
    override fun onProgress(progress: Int) {
        // VIEWED fires only after a StoryCard has been bound and only when a listener is set.
        val data = currentData ?: return
        val analytics = data.analytics ?: return
        listener?.onResult(ActionType.VIEWED, analytics, data)
    }

    override fun setActionsEnabled(enabled: Boolean, animated: Boolean) {}

    // ── Data binding ──

    override fun setData(data: OfferContent) {
        if (data !is StoryCard) return

        currentData = data

        // Title — parse HTML and optional color override
        titleView?.apply {
            text = fromHtml(data.title)
            data.titleColor?.let { colorHex ->
                val color = parseColorOrDefault(colorHex)
                // A parsed value of 0 leaves the current color, so a fully transparent color is
                // never applied. When titleColor is null, the color from an earlier bind stays.
                if (color != 0) setTextColor(color)
            }
        }

        // Description — optional, with optional color override
        subtitleView?.apply {
            val desc = data.description
            if (desc != null) {
                text = fromHtml(desc)
                ViewUtils.show(this)
            } else {
                ViewUtils.hide(this)
            }
            data.descriptionColor?.let { colorHex ->
                val color = parseColorOrDefault(colorHex)
                if (color != 0) setTextColor(color)
            }
        }

        // Icon image — may be a Glide-loadable URL or a drawable resource reference
        iconView?.apply {
            val btn = data.iconButton
            val url = btn?.iconUrl
            if (btn != null && url != null) {
                ViewUtils.show(this)

                // Resolve the image source: absolute URL -> resolved by IconBinder,
                // otherwise -> the DrawableResources field of that name, if present
                val loadTarget = if (Uri.parse(url).isAbsolute) {
                    IconBinder.resolveDensityPlaceholders(url)
                } else {
                    val resId = try {
                        val field = DrawableResources::class.java.getDeclaredField(url)
                        // The field is static, so the receiver argument passed to getInt is
                        // ignored.
                        field.getInt(field)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // An unknown field name lands here, and the raw string is handed to Glide
                        // instead of a resource id.
                        null
                    }
                    resId ?: url
                }

                Glide.with(this).load(loadTarget).into(this)

                // Icon click handler
                setOnClickListener(ViewClickHandler(19, data, this@CounterWidget))

                // Expand the icon's touch area once the parent is laid out
                val parent = parent as View
                // Posting defers the expansion until after the pending layout pass, so the
                // parent's bounds are measured.
                parent.post(TouchAreaExpander(0, parent, this))
            } else {
                ViewUtils.hide(this)
            }
        }

        // Root click handler
        rootLayout?.setOnClickListener(ClickHandler(this, 15))

        // Bar chart — show only when groups data is present
        val groups = data.groups
        // With null or empty groups the chart's visibility and data are left as set by any earlier
        // bind.
        if (!groups.isNullOrEmpty()) {
            val barData = groups.map {
                // A percentage of 25 becomes a bar fraction of 0.25. Color.parseColor throws
                // IllegalArgumentException on an unparseable color string.
                BarData(null, it.percentage / 100f, Color.parseColor(it.color))
            }
            barChart?.apply {
                layoutParams = layoutParams.apply {
                    height = ViewUtils.dpToPx(data.groupsBarHeight)
                }
                barDataList = barData
                ViewUtils.show(this)
            }
        }
    }

    override fun setListener(listener: CounterActions?) {
        this.listener = listener
    }
}
