package app.fragment.analytics

import app.json.JsonUtils

import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/**
 * The app-wide Koin container, as the fragment binders read it (`JsonUtils.getGlobalKoin()`):
 * the one started with the application, not a per-fragment scope.
 */
fun JsonUtils.getGlobalKoin(): Koin = GlobalContext.get()
