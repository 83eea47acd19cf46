/*
 * The possible outcomes of confirming fingerprint setup: succeeded, cancelled or unauthorized.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

enum class FingerprintSetConfirmResult {
    SUCCEED,
    CANCELLED,
    UNAUTHORIZED
}
