/*
 * Keeps only the URLs that NetworkStateRepository.checkUrl accepts, for a plain list and for a
 * name-to-URL map, in their original order.
 */
package miniapp.config

import app.util.CrashReporter
import app.di3.AppKoinProvider
import kz.garroro.mobile.feature_security.api.UntrustedUrlException
import app.network.NetworkStateRepository
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

object UrlFilter : KoinComponent {

    override fun getKoin(): Koin = AppKoinProvider.koin

    // Untrusted URLs are reported and left out of the result
    fun filterUrls(urls: List<String>, paramName: String): ArrayList<String> = urls.filterTo(ArrayList()) { url ->
        try {
            // Asterisks are removed only for the check, so the kept entry is the original string
            // with its asterisks.
            getKoin().get<NetworkStateRepository>().checkUrl(url.replace("*", ""))
            true
        } catch (e: UntrustedUrlException) {
            try {
                // A failing reporter is ignored so filtering goes on; only UntrustedUrlException
                // drops an entry, and any other exception from checkUrl propagates out.
                CrashReporter().report(e)
            } catch (ignored: Exception) {
            }
            false
        }
    }

    fun filterUrlMap(urls: LinkedHashMap<String, String>): LinkedHashMap<String, String> =
        urls.filterTo(LinkedHashMap()) { urlMap ->
            try {
                // Only values are checked, as they are with no asterisks removed; keys are never
                // checked.
                getKoin().get<NetworkStateRepository>().checkUrl(urlMap.value)
                true
            } catch (e: UntrustedUrlException) {
                try {
                    CrashReporter().report(e)
                } catch (ignored: Exception) {
                }
                false
            }
        }
}
