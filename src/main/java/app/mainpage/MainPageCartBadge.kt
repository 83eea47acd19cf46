package app.mainpage

import app.model4.Feature
import app.widgets.binding.WidgetBinding
import app.zenvania.ActivityCallbacks
import deeplink.DeepLinks
import kz.garroro.feature_main_native.kkz_impl.flow.MainPageNativeFlow
import kz.garroro.mobile.core.navigation.NavigationManager

/**
 * The main thread step of [MainPageCacheLoader] (MainPageLoadCoroutine in its decompiled form,
 * with the same five values): shows the cart badge with the cached count [pattern], and a click
 * opens the cart: the shop cart feature's "shopCartUrl" resolved through the main page
 * component's router ([host] is its kind-4 WidgetBinding, whose rootView is the NavigationManager)
 * and opened on the flow's activity. The global search flow does the same step the same way
 * (GlobalSearchCoroutine registers ActionDispatcher kind 0 with the feature, its router and the
 * flow). A link that resolves to no route opens nothing.
 */
internal fun readMainPageCache(
    bridge: ActivityCallbacks,
    pattern: Int,
    miniapp: Feature,
    host: WidgetBinding,
    flow: MainPageNativeFlow,
) {
    bridge.runAction(pattern) {
        miniapp.payload?.getStringOrNull("shopCartUrl")?.let { url ->
            (host.rootView as NavigationManager).resolve(DeepLinks.parse(url))?.open(flow.flowActivity)
        }
    }
}
