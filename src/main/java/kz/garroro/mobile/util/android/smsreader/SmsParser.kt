/*
 * Extracts a verification code from SMS text. The public method takes the regex from remote
 * config, or the built-in one when config has none, and the private overload returns the first
 * match.
 */
package kz.garroro.mobile.util.android.smsreader

import java.util.regex.Matcher
import java.util.regex.Pattern

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.RemoteConfig

object SmsParser {

    /**
     * Group 1 is four digits followed by a character that is neither a currency symbol nor a word
     * character, as in "1234." or "1234 USD". Group 2 is four digits at the end of a line.
     */
    private const val SMS_REGEXP = "(?:(\\d{4})(?:[^\\p{Sc}\\w]))|(?:(\\d{4})\\s*\$)"

    fun parseSmsCode(sms: String?): String? {
        sms?.let {
            // Remote config may hold several patterns separated by "||"; only the first one is used
            val patterns = RemoteConfig.getSmsCodeParsePattern()?.split("||")
            Log(this).info("SmsParser = $patterns original pattern = ${RemoteConfig.getSmsCodeParsePattern()}")

            // A null config value falls back to SMS_REGEXP.
            return if (patterns == null || patterns.isEmpty()) {
                parseSmsCode(SMS_REGEXP, sms)
            } else {
                parseSmsCode(patterns.first(), sms)
            }
        }

        return null
    }

    private fun parseSmsCode(regex: String, sms: String): String? {
        val pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL)
        val m: Matcher = pattern.matcher(sms)
        if (m.find()) {
            // A config pattern needs capture group 1, and group 2 too if group 1 can stay
            // unmatched, because Matcher.group throws for a missing group index.
            return m.group(1) ?: m.group(2)
        }

        return null
    }
}
