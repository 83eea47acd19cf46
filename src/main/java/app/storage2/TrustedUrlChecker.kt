/*
 * Holds one process-wide list of compiled URL patterns and checks strings against it: checkUrl
 * throws UntrustedUrlException when a non-empty list has no full match, and isTrusted turns that
 * into a Boolean. The loader replaces the list whole, and each check reads it once into a local.
 */
package app.storage2

import app.network.NetworkStateRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kz.garroro.mobile.feature_security.api.UntrustedUrlException
import java.util.regex.Pattern

object TrustedUrlChecker : NetworkStateRepository {
    @Volatile
    @JvmField
    internal var trustedPatterns: List<Pattern> = emptyList()

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // An empty pattern list means every URL is accepted.
    override fun checkUrl(source: String) {
        val patterns = trustedPatterns
        if (patterns.isEmpty() || patterns.any { it.matcher(source).matches() }) {
            return
        }
        throw UntrustedUrlException("The URL '$source' does not match the trusted patterns.", null)
    }

    override fun isTrusted(source: String): Boolean = try {
        checkUrl(source)
        true
    } catch (_: UntrustedUrlException) {
        false
    }
}
