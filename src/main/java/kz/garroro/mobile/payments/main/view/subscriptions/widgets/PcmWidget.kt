/*
 * Hosts a list of subscription blocks whose adapter is supplied by the caller. The widget
 * registers itself as that adapter's CounterActions listener. Adapter callbacks come back through
 * the override methods: submits are forwarded to launchUrlListener, results to eventListener, and
 * screen openings to startScreen. Other callbacks are ignored. setAdapter must run before
 * setPcmData, because data arriving without an adapter is dropped.
 */
package kz.garroro.mobile.payments.main.view.subscriptions.widgets

import app.products.ListDiffCallback

import providers.HomeWidgetAdapter

import app.analytics6.ActionType
import app.analytics6.WidgetsAnalyticsParams

import app.banners.BlocksItem

import app.carousel.CounterActions

import app.stories.model.StoriesData

import app.feature.support.SupportHolder

import navigation.startScreen

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout

class PcmWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CounterActions {

    private var adapter: HomeWidgetAdapter? = null

    /**
     * The layout is inflated without being attached and then added by hand, so the widget holds it
     * as its single child.
     */
    private val binding: SupportHolder =
        SupportHolder.bind(LayoutInflater.from(context).inflate(R.layout.widget_item_subs_common, this, false)
            .apply { addView(this) })

    private var launchUrlListener: ((String) -> Unit)? = null
    private var eventListener: ((ActionType, WidgetsAnalyticsParams) -> Unit)? = null

    /**
     * If the creator returns null, the list has no adapter, and later setPcmData calls do nothing.
     */
    fun setAdapter(adapterCreator: () -> HomeWidgetAdapter?) {
        adapter = adapterCreator()?.apply {
            widgetListener = this@PcmWidget
        }
        binding.listItemWidget.adapter = adapter
    }

    fun setPcmData(widgetData: BlocksItem) {
        // A fresh ListDiffCallback is passed each time so the adapter can diff the new blocks
        // against the current ones.
        adapter?.updateItems(widgetData.blocks, ListDiffCallback())
    }

    fun setOnClickListener(onClick: (String) -> Unit) {
        launchUrlListener = onClick
    }

    fun setEventListener(onEvent: (ActionType, WidgetsAnalyticsParams) -> Unit) {
        eventListener = onEvent
    }

    /**
     * If no listener has been set through setOnClickListener, the launch URL is dropped.
     */
    override fun onSubmit(launchUrl: String) {
        launchUrlListener?.invoke(launchUrl)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

    }

    override fun navigateTo(code: String, main: String?) {
        //NOP not implemented
    }

    override fun openScreen(cls: Class<*>?, transactionId: String?, paymentRate: Long?) {
        // paymentRate is not used; only the class and transaction id are passed to startScreen.
        startScreen(cls, transactionId)
    }

    override fun showError(data: StoriesData?) {
        //NOP not implemented
    }

    override fun onResult(type: ActionType, analyticsParams: WidgetsAnalyticsParams, data: Any?) {
        // The listener receives only the action type and analytics params, and data is discarded.
        eventListener?.invoke(type, analyticsParams)
    }
}
