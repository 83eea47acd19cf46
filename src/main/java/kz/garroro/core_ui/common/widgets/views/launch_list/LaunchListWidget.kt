/*
 * A vertical LinearLayout with an optional header title above a RecyclerView of items from a
 * ReceiptListModel. It passes itself to its ActionsAdapter as the CounterActions, so submit and
 * analytics events from the rows flow through onSubmit and onResult to the listener set by
 * setListener; its other callbacks are empty. As a CounterSource it exposes the counter ids of the
 * current items. updateCounter and onProgress fan out to the RecyclerView's children that
 * implement CounterView or ProgressListener. getCounterIds stays empty until setData has run.
 */
package kz.garroro.core_ui.common.widgets.views.launch_list

import app.callbacks.ActionsAdapter
import analytics.ActionType
import app.analytics6.WidgetsAnalyticsParams
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banners.OfferContent
import app.ui.contract.ContentView
import app.carousel.CounterActions
import app.carousel.CounterSource
import app.carousel.CounterView
import html.fromHtml
import kz.garroro.core_ui.R
import app.receipt.list.ReceiptListModel
import navigation.openIdentifierScreen
import analytics5.ProgressListener
import recycler.forEachChild
import app.stories.model.StoriesData

class LaunchListWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CounterActions, CounterSource, ProgressListener,
    ContentView {

    private var listener: CounterActions? = null
    private var currentData: ReceiptListModel? = null
    /**
     * Rebuilt on each setData in the same order as the items.
     */
    private var counterIds: List<String> = listOf()
    private val titleView: TextView
    private val recyclerView: RecyclerView
    /**
     * Built with this widget as its CounterActions, which is how row clicks and analytics reach
     * onSubmit and onResult here.
     */
    private val adapter: ActionsAdapter = ActionsAdapter(this)

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        inflate(context, 2131559112, this)
        setBackgroundColor(ContextCompat.getColor(context, 2131100016))
        orientation = VERTICAL

        titleView = findViewById(R.id.titleText)
        titleView.setTextAppearance(2132018013)

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Lets rows draw into the RecyclerView's padding while they scroll.
        recyclerView.clipToPadding = false
    }

    /**
     * Passes a row's submit on; it is dropped if no listener is set yet.
     */
    override fun onSubmit(launchUrl: String) {
        listener?.onSubmit(launchUrl)
    }

    override fun showError(message: StoriesData?) {
        // no ui implementation here
    }

    override fun navigateTo(code: String, url: String?) {
        // no ui implementation here
    }

    /**
     * Only current RecyclerView children that implement CounterView and whose id equals counterId
     * get the count; other children are skipped.
     */
    override fun updateCounter(count: Int, counterId: String) {
        forEachChild(recyclerView) { child ->
            (child as? CounterView)?.let { counterView ->
                if (counterView.getCounterId() == counterId) {
                    counterView.setCount(count)
                }
            }
        }
    }

    /**
     * Returns a copy, so callers cannot change the stored list.
     */
    override fun getCounterIds(): List<String> = counterIds.toList()

    /**
     * Hands the same progress value to every child that is a ProgressListener.
     */
    override fun onProgress(progress: Int) {
        forEachChild(recyclerView) { child ->
            (child as? ProgressListener)?.onProgress(progress)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // no ui implementation here
    }

    override fun setActionsEnabled(first: Boolean, second: Boolean) {
        // no ui implementation here
    }

    /**
     * Content that is not a ReceiptListModel is ignored and the current list stays.
     */
    override fun setData(data: OfferContent) {
        (data as? ReceiptListModel)?.let {
            this.currentData = it
            // When the header or its text is null, the title is cleared and hidden.
            it.header?.text?.fromHtml()?.let { span ->
                titleView.apply {
                    when {
                        // Header text that parses the same as an empty string keeps the title
                        // visible, with a background resource and no text, instead of hiding it.
                        span == "".fromHtml() -> {
                            setBackgroundResource(2131231702)
                            text = null
                            visibility = View.VISIBLE
                        }
                        else -> {
                            background = null
                            text = span
                            visibility = View.VISIBLE
                        }
                    }
                }
            } ?: titleView.apply { text = null; visibility = View.GONE }
            // Color.parseColor throws on a string it cannot parse, so the color must be in a
            // format it accepts.
            it.header?.color?.let { color ->
                titleView.setTextColor(Color.parseColor(color))
            }
            // The size goes through toInt before setTextSize, which treats the number as sp.
            it.header?.size?.toInt()?.let { size ->
                titleView.setTextSize(size.toFloat())
            }
            val launchItems = it.items
            // One id per item, in item order, each made with toString.
            this.counterIds = launchItems.map { analyticsItem -> analyticsItem.counterId.toString() }
            adapter.submitList(launchItems)
        }
    }

    override fun setListener(listener: CounterActions?) {
        this.listener = listener
    }

    /**
     * Only the source class and url are passed on; taskId is not used.
     */
    override fun openScreen(from: Class<*>?, url: String?, taskId: Long?) {
        openIdentifierScreen(from, url)
    }

    /**
     * Passes row analytics events to the outer listener unchanged.
     */
    override fun onResult(type: ActionType, params: WidgetsAnalyticsParams, item: Any?) {
        listener?.onResult(type, params, item)
    }
}
