/*
 * A LinearLayout that shows ad blocks through a HomeWidgetAdapter and acts as that adapter's
 * widget listener. Item selections and analytics events go to the AdWidgetListener set with
 * setListener. Anything that happens before setListener is dropped. setAdWidgetData must run while
 * the view sits in a layout with a BottomSheetBehavior, since it looks that behavior up.
 */
package kz.garroro.mobile.qr2.presentation.ui.ad

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import actions.ActionType
import app.analytics6.WidgetsAnalyticsParams
import app.banners.BlocksItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.LayoutAdWidgetBinding
import app.executors.UiHelpers
import providers.HomeWidgetAdapter
import app.ad.sheet.AdBottomSheetCallback
import sheet.AdWidgetListener
import app.stories.model.StoriesData
import app.carousel.CounterActions

class AdWidget(
        context: Context,
        attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0), CounterActions {

    /**
     * With LazyThreadSafetyMode.NONE there is no locking. It is first read in init on the thread
     * that builds the view.
     */
    private val adWidgetAdapter: HomeWidgetAdapter by lazy(LazyThreadSafetyMode.NONE) { HomeWidgetAdapter() }

    @JvmField
    var isExpanded: Boolean = false
    private var listener: AdWidgetListener? = null

    override fun onSubmit(launchUrl: String) {
        listener?.onAdItemSelect(launchUrl)
    }

    /**
     * Errors, section navigation and checked changes from the adapter are ignored by this widget.
     */
    override fun showError(support: StoriesData?) {}

    override fun navigateTo(code: String, sectionId: String?) {}

    override fun onResult(type: ActionType, params: WidgetsAnalyticsParams, extra: Any?) {
        listener?.onAdEvent(type, params)
    }

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {}

    init {
        val inflater = LayoutInflater.from(context)
        val binding = LayoutAdWidgetBinding.inflate(inflater, this, true)
        // With splitting off, one multi-touch gesture cannot go to two ad items at once.
        binding.adWidgetContainer.setMotionEventSplittingEnabled(false)
        binding.adWidgetContainer.adapter = adWidgetAdapter
        adWidgetAdapter.widgetListener = this
    }

    fun setAdWidgetData(widgetData: BlocksItem) {
        // By property name, the animator drives the behavior's peek height from its current value
        // to PEEK_HEIGHT over 150 ms.
        val animator = ObjectAnimator.ofInt(BottomSheetBehavior.from(this), "peekHeight", PEEK_HEIGHT)
        animator.duration = 150
        animator.start()
        // BottomSheetBehavior.from throws IllegalArgumentException if this view's layout params
        // carry no BottomSheetBehavior.
        BottomSheetBehavior.from(this).addBottomSheetCallback(
                AdBottomSheetCallback(this)
        )
        HomeWidgetAdapter.submitItems(adWidgetAdapter, widgetData.list)
    }

    fun setListener(listener: AdWidgetListener) {
        this.listener = listener
    }

    /** The screen the widget reports to: the listener set by [setListener], or null. */
    val host: AdWidgetListener?
        get() = listener

    /**
     * route and params are passed to UiHelpers.checkWidgetType, and burgerItemId is ignored.
     */
    override fun openScreen(route: Class<*>, params: String, burgerItemId: Long?) {
        UiHelpers.checkWidgetType(route, params)
    }

    companion object {
        /**
         * Computed once, when the companion is first loaded, from ViewUtils.dp(155).
         */
        @JvmField
        val PEEK_HEIGHT = app.ui.dialog.ViewUtils.dp(155)
    }
}
