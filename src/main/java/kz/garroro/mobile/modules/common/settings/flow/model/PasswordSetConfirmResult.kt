/*
 * Result of setting a password: the new password, or cancellation.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

sealed class PasswordSetConfirmResult {
    class Succeed(val newPassword: String): PasswordSetConfirmResult()
    object Cancelled: PasswordSetConfirmResult()
}
