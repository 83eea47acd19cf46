/*
 * Reads the JSON named by the provider, compiles its trustedUrlPatterns strings and replaces
 * TrustedUrlChecker's list, leaving it empty when the source or list is null.
 */
package app.storage2

import android.content.Context
import app.utils.ViewUtils
import java.util.regex.Pattern

class TrustedUrlPatternsLoader(
    private val sourceProvider: () -> String?,
    private val context: Context
) {
    fun load() {
        val source = sourceProvider()
        val json = source?.let { ViewUtils.readJson(context, it) }
        TrustedUrlChecker.trustedPatterns = json?.getStringList("trustedUrlPatterns")
            ?.map { Pattern.compile(it) }
            .orEmpty()
    }
}
