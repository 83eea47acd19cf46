/*
 * A vertical widget with a header and a RecyclerView of launch items. It acts as the adapter's
 * BannerActionListener and relays every item action and URL launch to its own listener. setData
 * styles the header, hands the items to the adapter and records their counter ids for
 * getCounterIds. Counter updates and view callbacks are not handled inline; they are posted to the
 * recycler view through ViewPoster.post as CounterRunnable and ResultListener tasks.
 */
package kz.garroro.mobile.common_widgets.launch_list

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bp.CounterTrackable
import app.analytics6.WidgetsAnalyticsParams as EventParams
import app.analytics6.ActionType as EventType
import app.carousel.CounterSource as CounterIdsSource
import h10.BannerActionListener
import app.ui.dialog.ViewUtils as ViewPoster
import k7.AdapterDataSetter
import kz.garroro.mobile.R
import r00.ResultListener
import s10.LaunchItemData
import s10.LaunchListData
import vp.LaunchListAdapter
import androidx.core.content.ContextCompat
import z6.CounterRunnable
import html.fromHtml

/**
 * Конструирует виджет со списком элементов [LaunchItemData].
 */
class LaunchListWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0),
    BannerActionListener,
    CounterIdsSource,
    CounterTrackable {

    private val recyclerView: RecyclerView
    private val titleView: TextView
    private val adapter: LaunchListAdapter

    private var listener: BannerActionListener? = null
    private var data: LaunchListData? = null
    private var counterIds: List<String> = emptyList()

    init {
        // With a root given, inflate returns that root, so the white background is applied to the
        // whole widget.
        inflate(context, R.layout.services_page_list_widget, this)
            .setBackgroundColor(ContextCompat.getColor(context, R.color.garroro_white))
        orientation = LinearLayout.VERTICAL
        titleView = findViewById(R.id.title)
        titleView.setTextAppearance(R.style.TitleCarouselItemRoboto)
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(
            context, RecyclerView.VERTICAL, false
        )

        // Passing this as the listener routes item events through onAction and onLaunchUrl to
        // whatever listener is set later.
        adapter = LaunchListAdapter(this)

        recyclerView.adapter = adapter
        // Turning off clipToPadding lets items scroll into the recycler view's padding area
        // instead of being cut at its edge.
        recyclerView.clipToPadding = false
    }

    override fun updateCounter(parentCounterId: Int, counterId: String) {
        ViewPoster.post(recyclerView, CounterRunnable(recyclerView, counterId, parentCounterId, 3))
    }

    /**
     * This returns a copy of the ids from the last setData, in item order, or an empty list before
     * the first call.
     */
    override fun getCounterIds(): List<String> = counterIds.toList()

    override fun onCounterViewed(counterId: Int) {
        ViewPoster.post(recyclerView, ResultListener(this, 3))
    }

    override fun onAction(type: EventType, params: EventParams, data: Any?) {
        listener?.onAction(type, params, data)
    }

    override fun onLaunchUrl(launchUrl: String) {
        listener?.onLaunchUrl(launchUrl)
    }

    fun setData(data: LaunchListData) {
        this.data = data

        titleView.apply {
            val spanned = data.header?.text?.let { fromHtml(it) }

            // There are three cases. With no header text, the title is hidden. Text whose parsed
            // result equals fromHtml(""), such as an empty string, shows a visible empty title on
            // the placeholder background. Any other text is shown normally.
            when (spanned) {
                null -> {
                    text = null
                    visibility = View.GONE
                }
                fromHtml("") -> {
                    setBackgroundResource(R.drawable.main_rounded_corners_placeholder)
                    text = null
                    visibility = View.VISIBLE
                }
                else -> {
                    // The background is cleared because an earlier setData may have set the
                    // placeholder.
                    background = null
                    text = spanned
                    visibility = View.VISIBLE
                }
            }

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            data.header?.color?.let { color ->
                setTextColor(Color.parseColor(color))
            }

            // The size is cut to a whole number and applied in sp; for example, 17.8 becomes 17
            // sp.
            data.header?.textSize?.let { setTextSize(it.toInt().toFloat()) }
        }

        // The ids are rebuilt on every setData, so they always match the items passed to the
        // adapter.
        counterIds = data.items.map { it.counterId.toString() }

        (adapter.dataSetter as AdapterDataSetter<LaunchItemData>).setItems(data.items, null)
    }

    fun setListener(listener: BannerActionListener?) {
        this.listener = listener
    }

    private companion object {
        const val ZERO = 0
    }
}
