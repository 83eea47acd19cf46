/*
 * Pairs each of two custom update kinds with the string alias it carries.
 */
package kz.garroro.mobile.core.update.model

enum class CustomUpdateType(val alias: String) {
    WEBVIEW("custom-link"), REQUIRED("custom-required")
}
