/*
 * Builds the vertical side navigation menu from the widgets NavigationMenuManager returns and
 * reports PCM analytics for them. Clicks on each item pass through this layout's onClick, which
 * logs badge and label click events before handing the click to the listener given to
 * setOnClickListener. layoutPcmNavViewInfo attaches PCM badge and label data to items and queues
 * the ones that received any for a viewed event. AnalyticHelper sends that event once
 * isViewVisibleByHeight passes with a 10 percent threshold, checking on every scroll change and
 * whenever the side menu delegate reports that the menu opened. The opened callback is registered
 * on attach and cleared on detach, so sideMenuDelegate must be set before attachment.
 */
package kz.garroro.mobile.common.navigation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavViewInfo
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.async.model.Disposable
import kz.garroro.mobile.core.pcm.analytics.logger.PcmNavigationAnalyticLogger
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.badge.model.BadgeData
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.isViewVisibleByHeight

open class NavigationMenuLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    // A null value is ignored and the current delegate is kept
    var sideMenuDelegate: SideMenuDelegate? = null
        set(value) {
            if (value != null) field = value
        }
    /**
     * External listener; it runs after analytics for clicks on items and on the layout itself.
     */
    private var clickListener: OnClickListener? = null
    private val log = Log(this)
    private var navigationItemList: List<NavigationMenuItemWidget> = emptyList()

    /**
     * Messenger badge subscription, created in init only for a BaseActivity context and disposed
     * on detach.
     */
    private var disposable: Disposable? = null

    /**
     * Reads analyticHelper only when invoked, after construction, so being declared above it does
     * no harm.
     */
    private val sideMenuOpenedCallback: () -> Unit = {
        analyticHelper.sendVisible()
    }

    /**
     * Must stay above the init block: properties and init blocks run in source order, and init
     * registers this helper as a scroll listener.
     */
    private val analyticHelper: AnalyticHelper = AnalyticHelper()

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        setBackgroundColor(ContextCompat.getColor(context, R.color.navigationDrawerViewColor))
        setPadding(0, Metrics.DP.toPx(16), 0, Metrics.DP.toPx(16))
        removeAllViews()
        // Kept so setSelectedItem and layoutPcmNavViewInfo reach every item without walking the
        // child views.
        navigationItemList = NavigationMenuManager.getNavigationItemsLayout(context)
        navigationItemList.forEach { navigationItem ->
            if (navigationItem.id == R.id.navigation_item_messenger) {
                subscribeMessengerBadge(navigationItem)
            }
            addView(navigationItem)
        }
        viewTreeObserver.addOnScrollChangedListener(analyticHelper)
        // Must run after the items are added, because it wires only the children present at call
        // time.
        initClickListeners()
    }

    private fun initClickListeners() {
        val count = childCount
        var childAt: View?
        for (i in 0 until count) {
            childAt = getChildAt(i)
            if (childAt is NavigationMenuItemWidget) {
                childAt.setOnClickListener(this)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A delegate assigned after attachment gets the callback only on the next attach.
        sideMenuDelegate?.setSideOpenedCallback(sideMenuOpenedCallback)
    }

    override fun onDetachedFromWindow() {
        disposable?.dispose()
        super.onDetachedFromWindow()
        // Clears the callback so the delegate no longer calls into a detached menu.
        sideMenuDelegate?.setSideOpenedCallback(null)
    }

    /**
     * Installs this view as the real listener, so onClick runs analytics before delegating to l;
     * passing null still leaves this view clickable.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
        super.setOnClickListener(this)
    }

    /**
     * v is an item widget wired in initClickListeners, or this layout; only item widgets produce
     * click analytics.
     */
    override fun onClick(v: View) {
        analyticHelper.sendClicked(v)
        clickListener?.onClick(v)
    }

    /**
     * findViewById searches this layout and its children; an id that matches no item deactivates
     * all of them.
     */
    fun setSelectedItem(navigationItemId: Int) {
        val selectedItem = findViewById<NavigationMenuItemWidget>(navigationItemId)
        if (selectedItem != null) {
            navigationItemList.forEach { it.setActive(it == selectedItem) }
        } else {
            navigationItemList.forEach { it.setActive(false) }
        }
    }

    private fun subscribeMessengerBadge(messengerItem: NavigationMenuItemWidget) {
        // Shows the cached count at once, then follows updates only for a BaseActivity context,
        // whose actor scopes the observation; any other context leaves this first value.
        messengerItem.setBadge((messengerUnit.badgeManager.observer.data as BadgeData).getMenuCount())
        val baseActivity = context as? BaseActivity
        baseActivity?.let {
            disposable =
                messengerUnit.badgeManager.observer.observe(baseActivity.actor) { data ->
                    messengerItem.setBadge(data.getMenuCount())
                }
        }
    }

    public fun layoutPcmNavViewInfo(data: PcmNavViewInfo) {
        log.info("layoutPcmNavViewInfo(data=$data)")
        navigationItemList.forEach { navigationItem ->
            with(data.toBadgeLabel(navigationItem.navigationItem)) {
                navigationItem.pcmNavBadgeViewData = first
                navigationItem.pcmNavLabelViewData = second
                if (first != null || second != null) {
                    analyticHelper.setPcmNavViewInfo(navigationItem)
                }
            }
        }
    }

    private inner class AnalyticHelper : ViewTreeObserver.OnScrollChangedListener {
        private val minVerticalPercentage = 10
        private val notShownChildren = mutableSetOf<NavigationMenuItemWidget>()

        fun setPcmNavViewInfo(data: NavigationMenuItemWidget) {
            notShownChildren += data
        }

        /**
         * Badge and label are logged separately, so an item carrying both yields two click events
         * on every click.
         */
        fun sendClicked(view: View) {
            val navigationMenuItemWidget = view as? NavigationMenuItemWidget
            navigationMenuItemWidget?.let {
                log.info("${it.navigationTitle}'s clicked")

                it.pcmNavBadgeViewData?.let { data ->
                    PcmNavigationAnalyticLogger.logClicked(
                        PcmAnalyticsData(
                            campaignId = data.campaignId,
                            objectId = data.objectId,
                            trigger = data.trigger,
                        )
                    )
                }
                it.pcmNavLabelViewData?.let { data ->
                    PcmNavigationAnalyticLogger.logClicked(
                        PcmAnalyticsData(
                            campaignId = data.campaignId,
                            objectId = data.objectId,
                            trigger = data.trigger,
                        )
                    )
                }
            }
        }

        fun sendVisible() {
            // The explicit iterator lets remove() drop the current item mid-loop without a
            // ConcurrentModificationException, so each queued item is reported viewed once.
            with(notShownChildren.iterator()) {
                forEach {
                    if (it.isViewVisibleByHeight(minVerticalPercentage)) {
                        log.info("${it.navigationTitle}'s viewed")
                        sendViewed(it)
                        remove()
                    }
                }
            }
        }

        override fun onScrollChanged() {
            sendVisible()
        }

        private fun sendViewed(view: NavigationMenuItemWidget) {
            view.pcmNavBadgeViewData?.let { data ->
                PcmNavigationAnalyticLogger.logViewed(
                    PcmAnalyticsData(
                        campaignId = data.campaignId,
                        objectId = data.objectId,
                        trigger = data.trigger,
                    )
                )
            }
            view.pcmNavLabelViewData?.let { data ->
                PcmNavigationAnalyticLogger.logViewed(
                    PcmAnalyticsData(
                        campaignId = data.campaignId,
                        objectId = data.objectId,
                        trigger = data.trigger,
                    )
                )
            }
        }
    }
}
