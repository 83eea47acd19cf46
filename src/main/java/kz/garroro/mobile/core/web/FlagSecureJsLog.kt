/*
 * Builds, only when invoked, the log message for a script-driven flagSecure change.
 */
package kz.garroro.mobile.core.web

internal class FlagSecureJsLog(private val activate: Boolean) : () -> String {
    override fun invoke() = "change flagSecure from js to state $activate"
}
