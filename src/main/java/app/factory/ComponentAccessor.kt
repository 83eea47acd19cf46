/*
 * Exposes a PdfDownloadFeature and its parts as a scope-taking function, where kind picks which
 * one each call returns.
 */
package app.factory

import app.navigation3.PdfDownloadFeature
import kotlinx.coroutines.CoroutineScope

/** Returns [hub] or one of its parts, selected by [kind]. */
class ComponentAccessor(private val hub: PdfDownloadFeature, private val kind: Int) : (CoroutineScope) -> Any? {
    /**
     * Any kind outside 0 to 4, such as 5 or -1, calls getRoute() afresh on every invocation.
     */
    override fun invoke(scope: CoroutineScope): Any? = when (this.kind) {
        0 -> this.hub
        1 -> this.hub.entranceGateway
        2 -> this.hub.navigationGateway
        3 -> this.hub.pushServiceGateway
        4 -> this.hub.linkParser
        else -> this.hub.getRoute()
    }
}
