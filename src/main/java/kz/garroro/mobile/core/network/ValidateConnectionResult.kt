/*
 * Outcome of validating a connection's headers: allow it or deny it.
 */
package kz.garroro.mobile.core.network

internal enum class ValidateConnectionResult {
    ALLOW,
    DENY
}
