package app.sheet

import app.model4.EnablableItem
import app.model4.MiniAppMode
import app.model4.ModalMode
import app.model4.OuterMode
import app.model4.RouteConfigurations
import deeplink.DeepLink
import deeplink.DeepLinks
import miniapp.core.RouteDefaults

// The present-mode resolvers that route targets call (moved here out of ActionHandler.kt, the merged
// file of unrelated app.sheet functions, so that they build on their own).

fun resolvePresentMode(
    deepLink: DeepLink?,
    routeConfig: RouteConfigurations?,
    mode: EnablableItem?,
): EnablableItem {
    val presentParam = deepLink?.getQueryParameter("present")
    // An absent "present" parameter gives the same result as resolveMode. "modal" is matched
    // case-insensitively, and any other value also gives the plain result.
    if (presentParam != null) {
        val resolvedCid = resolveMode(deepLink, routeConfig, mode)
        return when (presentParam.lowercase()) {
            "modal" -> ModalMode(resolvedCid)
            else -> resolvedCid
        }
    }
    return resolveMode(deepLink, routeConfig, mode)
}

fun resolveMode(
    deepLink: DeepLink?,
    routeConfig: RouteConfigurations?,
    mode: EnablableItem?,
): EnablableItem {
    val mainPageUrlPatterns = routeConfig?.mainPageUrlPatterns
    if (mainPageUrlPatterns != null) {
        val listOfPagesUrls = mainPageUrlPatterns.map { DeepLinks.parse(it) }
        // A link matching any main page pattern takes the explicit mode first, then the container
        // mode, then the fallback.
        if (deepLink != null && listOfPagesUrls.isNotEmpty() && listOfPagesUrls.any { it.matches2(deepLink) }) {
            return mode ?: routeConfig.containerMode ?: RouteDefaults.fallbackOptions
        }
    }

    // Otherwise the container mode is copied with cid set to mode, keeping its flags. Other
    // container types are returned as they are and mode is dropped. Without a route config, the
    // result is OuterMode(cid = mode).
    return routeConfig?.containerMode?.let { containerMode ->
        when (containerMode) {
            is MiniAppMode -> MiniAppMode(parentMode = mode, clearFlows = containerMode.clearFlows)
            is OuterMode ->
                OuterMode(
                    parentMode = mode,
                    bottomTab = containerMode.bottomTab,
                    clearFlows = containerMode.clearFlows,
                )
            else -> containerMode
        }
    } ?: OuterMode(parentMode = mode)
}
