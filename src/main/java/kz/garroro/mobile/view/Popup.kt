/*
 * Handle to a shown popup that reports whether it is dismissed and can dismiss it.
 */
package kz.garroro.mobile.view

interface Popup {
    val isDismissed: Boolean
    fun dismiss()
}
