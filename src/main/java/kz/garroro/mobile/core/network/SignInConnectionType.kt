/*
 * Maps server strings to sign-in connection types; lookup returns null for unknown or null values.
 */
package kz.garroro.mobile.core.network

enum class SignInConnectionType(val serverValue: String) {
    REST("rest"), WEB_SOCKET("webSocket");

    companion object {

        fun fromStringValue(value: String?): SignInConnectionType? {
            return values().firstOrNull { it.serverValue == value }
        }
    }
}
