package app.common

import app.net.headers.HttpClient2
import app.network3.ComponentHolder

/**
 * A merged provider lambda, by [kind]. Kind 12 is the app settings fetcher's `httpClient`: the
 * app's HTTP client as the network module's Koin holds it (the one the fetcher resolves for each
 * request). No other kind has a user in the tree, so only this one is written.
 */
class SwitchAction(val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        12 -> ComponentHolder.get().get<Any>(HttpClient2::class, null, null) as HttpClient2
        else -> throw IllegalStateException("SwitchAction kind $kind")
    }
}
