/*
 * Reacts to ViewPager2 page selection for several screens, choosing the behaviour by kind. Kind 0
 * logs Alipay tab analytics through the flow's logger and sends TabSelected to the view model.
 * Kind 1 passes the selected carousel item to its listener, and kind 3 marks a banner as viewed
 * and refreshes its indicator. Any other kind logs a transfers screen event and starts a
 * page-selected job in that view model's scope. Scroll and scroll-state callbacks do nothing for
 * any kind.
 */
package alipay.ui

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.analytics.events.CheckoutAnalyticsEvent
import app.callback3.LoadedState
import app.ui.events.TabSelected
import app.banners.CarouselItem
import carousel.CarouselView
import kotlinx.coroutines.launch
import kz.garroro.core_ui.common.widgets.views.banner_indicator.BannerItemIndicatorWidget
import transfers.intents.TransfersIntent
import transfers.ui.TransfersFragment
import transfers.viewmodel.PageSelectedJob

/**
 * Page change callback whose behaviour is chosen by [kind]: 0 serves the alipay tabs, 1 a carousel,
 * 3 a banner indicator and any other value the transfers screen (the fan-out to a list of
 * callbacks, kind 2, is CompositeOnPageChangeCallback; the fragment lifecycle enforcer, kind 4,
 * FragmentMaxLifecycleEnforcerCallback).
 */
@Suppress("UNCHECKED_CAST")
class PageChangeDispatcher(
    val target: Any?,
    val kind: Int
) : ViewPager2.OnPageChangeCallback() {
    /**
     * No kind reacts to scroll state changes.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            else -> {
            }
        }

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            else -> {
            }
        }

    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            // Position 0 logs an event with type 16 and position 1 one with type 15, each tagged
            // with the region selected at that moment; other positions log nothing.
            0 -> {
                val fragment = target as AlipayFragment
                if (position != 0) {
                    if (position == 1) {
                        val flow = fragment.flow
                        // Logging is skipped when there is no flow or logger, but the tab intent
                        // below is still sent.
                        if (flow != null) {
                            val logger = flow.logger
                            if (logger != null) {
                                logger.onResult(
                                    CheckoutAnalyticsEvent(
                                        fragment.getViewModel().exchangeRateState.value.selectedRegion.code,
                                        15
                                    )
                                )
                            }
                        }
                    }
                } else {
                    val flow = fragment.flow
                    if (flow != null) {
                        val logger = flow.logger
                        if (logger != null) {
                            logger.onResult(
                                CheckoutAnalyticsEvent(
                                    fragment.getViewModel().exchangeRateState.value.selectedRegion.code,
                                    16
                                )
                            )
                        }
                    }
                }
                // Runs for every position, whether or not anything was logged.
                fragment.getViewModel()
                    .handleIntent(TabSelected(position))
            }

            1 -> {
                var item: CarouselItem? = null
                val view = target as CarouselView
                val state = view.contentHolder.state
                // The item is looked up only once the carousel content is loaded; before that, the
                // listener is not told anything.
                if (state is LoadedState) {
                    item = state.items[position] as CarouselItem?
                }
                if (item != null) {
                    // The item is set before the change is announced, so the listener reads the
                    // new selection.
                    view.selectionListener?.setSelectedItem(item)
                    view.selectionListener?.onSelectionChanged(view)
                }
            }

            3 -> {
                val widget = target as BannerItemIndicatorWidget
                widget.notifyViewed(position)
                // The indicator state is read only after notifyViewed, so it reflects the new
                // position.
                widget.updateIndicatorSelection(BannerItemIndicatorWidget.indicatorState(widget))
            }

            else -> {
                // Any kind other than 0, 1 and 3 is treated as the transfers screen.
                val fragment = target as TransfersFragment
                val screenKey = TransfersFragment.SCREEN_KEY
                if (position == 0) {
                    // Builds an empty map, then adds the single screen key entry; LinkedHashMap
                    // keeps the insertion order in the bundle.
                    val pairs = arrayOf<Pair<String, String?>>()
                    val map = mapOf(*pairs)
                    val params = LinkedHashMap(map)
                    params.putAll(arrayOf(screenKey to "transfers_home"))
                    val bundle = Bundle()
                    for (entry in params.entries) {
                        val key = entry.key
                        var value = entry.value
                        if (value != null) {
                            // Analytics values are cut to 100 characters.
                            if (value.length >= 100) {
                                value = value.substring(0, 100)
                            }
                        } else {
                            value = null
                        }
                        bundle.putString(key, value)
                    }
                    fragment.logEvent("transfers_home_view", bundle)
                } else if (position == 1) {
                    val pairs = arrayOf<Pair<String, String?>>()
                    val map = mapOf(*pairs)
                    val params = LinkedHashMap(map)
                    params.putAll(arrayOf(screenKey to "transfers_history"))
                    val bundle = Bundle()
                    for (entry in params.entries) {
                        val key = entry.key
                        var value = entry.value
                        if (value != null) {
                            if (value.length >= 100) {
                                value = value.substring(0, 100)
                            }
                        } else {
                            value = null
                        }
                        bundle.putString(key, value)
                    }
                    fragment.logEvent("transfers_history_view", bundle)
                }
                val viewModel = fragment.viewModelLazy.value
                val intent = TransfersIntent(19)
                // The page-selected job is launched for every position, in the view model's own
                // scope.
                viewModel.viewModelScope.launch(block = PageSelectedJob(viewModel, position, null))
            }
        }

    }

}
