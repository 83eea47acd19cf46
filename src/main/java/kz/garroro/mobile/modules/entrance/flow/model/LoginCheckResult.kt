/*
 * Outcome of a login check: found or not found, each case carrying a login.
 */
package kz.garroro.mobile.modules.entrance.flow.model

sealed class LoginCheckResult {

    class LoginFound(val login: String) : LoginCheckResult()

    class LoginNotFound(val login: String) : LoginCheckResult()
}
