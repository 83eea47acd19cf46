/*
 * Single-method URL tap callback, so Kotlin lambdas can implement it directly.
 */
package kz.garroro.mobile.modules.messenger.views.listeners

fun interface OnUrlClickListener {
    fun onUrlClick(url: String)
}
