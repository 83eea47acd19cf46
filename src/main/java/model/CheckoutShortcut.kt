package model

import kotlinx.parcelize.Parcelize

/**
 * The shortcut to another checkout: its [checkoutId] is opened as a checkout payment and its
 * [url] launched on the flow; a shortcut without a url is ignored.
 */
@Parcelize
data class CheckoutShortcut(
    val checkoutId: String?,
    private val url: String?,
) : ShortcutInfo {
    fun url(): String? = url
}
