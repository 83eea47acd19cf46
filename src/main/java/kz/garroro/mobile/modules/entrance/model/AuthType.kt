/*
 * Lists three auth methods, each with a lowercase serverValue string.
 */
package kz.garroro.mobile.modules.entrance.model

enum class AuthType(val serverValue: String) {
    PASSWORD("password"),
    PIN_CODE("pincode"),
    TOUCH_ID("touchid")
}
