/*
 * Builds, only when invoked, the log message for a query-parameter flagSecure change.
 */
package kz.garroro.mobile.core.web

internal class FlagSecureQueryLog(private val activate: Boolean) : () -> String {
    override fun invoke() =
        "change flagSecure from queryParam to state $activate"
}
