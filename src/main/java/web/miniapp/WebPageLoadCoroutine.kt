package web.miniapp

import web.miniapp.di.WebMiniAppComponentHolder

/**
 * Collects the mini app events; never completes normally.
 */
internal suspend fun DravoLixFragment3.WebPageLoadCoroutine() {
    // The bus flow never ends, so this returns only through cancellation.
    WebMiniAppComponentHolder.get().eventBus.events.collect { onWebEvent(it) }
}
