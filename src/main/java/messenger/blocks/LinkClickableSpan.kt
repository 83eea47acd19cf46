/*
 * Handles clicks on URL spans, with the behavior chosen by a mode number fixed at construction.
 * Modes 0 and 1 hand the URL to a text view's action handler. Mode 2 passes it to a plain
 * callback. Any other value treats the holder as a dialog that navigates by deep link. The untyped
 * handler field is cast to the type each mode expects, so the mode and the holder must match or
 * onClick fails with a ClassCastException.
 */
package messenger.blocks

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import app.action.UrlAction
import app.chat.model2.AppUtils
import links.parseDeepLink
import alert.blackscreen.BlackScreenAlertDialog
import kz.garroro.mobile.messenger.common.presentation.adapter.content.block_parts_redesign.UrlTextView
import extensions.wrapClassOf

internal class LinkClickableSpan : ClickableSpan {

    private val handler: Any?
    private val span: URLSpan

    // Selects which kind of link handling this span performs.
    private val callNo: Int

    /**
     * The callback form always uses mode 2, the only mode that also drops the link underline.
     */
    constructor(callback: ((String) -> Unit)?, span: URLSpan) {
        handler = callback
        this.span = span
        callNo = 2
    }

    constructor(span: URLSpan, owner: Any?, callNo: Int) {
        handler = owner
        this.span = span
        this.callNo = callNo
    }

    override fun onClick(widget: View) {
        when(callNo) {
            // Modes 0 and 1 differ only in which UrlTextView class the holder is cast to. Each
            // marks the view as linkified before dispatching a UrlAction, and nothing happens when
            // the span has no URL.
            0 -> {
                this.wrapClassOf().runSafely(UrlClickLogger(span, 0))
                val urlSpan = span
                if (urlSpan.url != null) {
                    val textView = handler as UrlTextView
                    textView.linkified = true
                    textView.actions?.handle(UrlAction(urlSpan.url))
                }
            }
            1 -> {
                this.wrapClassOf().runSafely(UrlClickLogger(span, 1))
                val urlSpan0 = span
                if (urlSpan0.url != null) {
                    val textView0 = handler as kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts.UrlTextView
                    textView0.linkified = true
                    textView0.actions?.handle(UrlAction(urlSpan0.url))
                }
            }
            2 -> {
                val callback = handler as ((String) -> Unit)?
                if (callback != null) {
                    val url = span.url
                    callback(url)
                }
            }
            else -> {
                val spanUrl = span.url
                if (spanUrl != null) {
                    // URLs starting with "tel" (case-sensitive) keep the span's default click
                    // behavior. Any other URL goes through parseDeepLink, then the dialog
                    // navigates to it and is dismissed with state loss allowed.
                    if (spanUrl.startsWith("tel", false)) {
                        span.onClick(widget)
                    } else {
                        val deepLink = parseDeepLink(spanUrl)
                        val dialog = handler as BlackScreenAlertDialog
                        dialog.onNavigate(deepLink, false)
                        dialog.dismissAllowingStateLoss()
                    }
                }
            }
        }
    }


    override fun updateDrawState(ds: TextPaint) {
        when(callNo) {
            2 -> {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
            else -> {
                super.updateDrawState(ds)
            }
        }
    }


}
