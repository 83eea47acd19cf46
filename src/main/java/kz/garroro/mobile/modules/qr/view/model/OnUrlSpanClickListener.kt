/*
 * Callback that receives the URL of a tapped link span.
 */
package kz.garroro.mobile.modules.qr.view.model

interface OnUrlSpanClickListener {
    fun onUrlClick(url: String)
}
