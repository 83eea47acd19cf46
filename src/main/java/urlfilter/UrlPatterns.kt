package urlfilter

import app.di3.AppKoinProvider
import app.storage2.TrustedUrlChecker
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The url patterns of a mini-app's route configuration list [name] (mainPageUrlPatterns,
 * urlPatterns, redirectUrlPatterns) that the trusted url checker accepts, in their order. Each
 * dropped pattern is reported; when the checker cannot be obtained the failure is reported and
 * nothing is kept, as the config mapper does with its url rewrites.
 */
fun filterUrlPatterns(name: String, patterns: List<String>): List<String> {
    val trustedUrlChecker = try {
        AppKoinProvider.koin.get<TrustedUrlChecker>()
    } catch (exception: Exception) {
        reportUntrustedPattern(exception)
        return emptyList()
    }
    return patterns.filter { pattern ->
        trustedUrlChecker.isTrusted(pattern).also { trusted ->
            if (!trusted) reportUntrustedPattern(Exception("$pattern has been excluded from the $name."))
        }
    }
}

/**
 * A mini-app's plain url rewrite map (UrlTransformation's replace: prefix to replacement, and
 * fullReplace: pattern to url) as the transformation keeps it: the entries as given, in their
 * order, in a map of its own; unlike the rewrite rules these are not passed through the filter.
 */
fun Map<String, String>.toReplaceUrl(): Map<String, String> = LinkedHashMap(this)

private fun reportUntrustedPattern(error: Throwable) {
    try {
        FirebaseCrashlytics.getInstance().recordException(error)
    } catch (firebaseException: Exception) {
        // a failing crash report must not break the url filtering
    }
}
