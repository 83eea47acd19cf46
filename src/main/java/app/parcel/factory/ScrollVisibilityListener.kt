/*
 * A scroll listener that, once its view is on screen, reports the link types the view shows to
 * that view's link-viewed listener and then unregisters itself. Kind 0 reads the URL spans of a
 * DetailedInfoTextView. Any other kind parses the informer text of a BillInfoField as HTML. The
 * codes are joined into one string, separated by commas.
 */
package app.parcel.factory

import android.graphics.Rect
import android.text.style.URLSpan
import android.view.View
import android.view.ViewTreeObserver
import links.LinkType
import html.fromHtml
import kz.garroro.mobile.payments.process.view.DetailedInfoTextView
import kz.garroro.mobile.payments.process_redesign.view.fields.BillInfoField

class ScrollVisibilityListener(private val view: View, private val kind: Int) : ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        when (kind) {
            0 -> {
                val textView = view as DetailedInfoTextView
                val observer = textView.viewTreeObserver
                val rect = Rect()
                textView.getHitRect(rect)
                // getLocalVisibleRect returns true once any part of the view is visible; until
                // then the listener stays registered and checks again on the next scroll.
                if (textView.getLocalVisibleRect(rect)) {
                    val links = arrayListOf<String?>()
                    for (url in textView.urls) {
                        links.add(DetailedInfoTextView.resolveLinkType(url.url)?.code)
                    }
                    // Truncated text also reports the phone code, the same code the other branch
                    // uses for max-line-limit links.
                    if (textView.truncated) {
                        links.add(LinkType.PHONE.code)
                    }
                    if (links.isNotEmpty()) textView.detailedInfoLinkViewedListener?.showMessage(links.joinToString())
                    observer.removeOnScrollChangedListener(this)
                }
            }
            else -> {
                val field = view as BillInfoField
                val observer = field.viewTreeObserver
                val rect = Rect()
                field.getHitRect(rect)
                if (field.getLocalVisibleRect(rect)) {
                    val links = arrayListOf<String>()
                    val fieldText = field.informer.text
                    if (fieldText != null) {
                        val htmlText = fieldText.fromHtml()
                        val spans = htmlText.getSpans(0, fieldText.length, URLSpan::class.java)
                        for (span in spans) {
                            (if (span.url.contains("action://max-line-limit")) {
                                LinkType.PHONE.code
                            } else {
                                DetailedInfoTextView.resolveLinkType(span.url)?.code
                            })?.let { links.add(it) }
                        }
                        if (links.isNotEmpty()) field.detailedInfoLinkViewedListener?.showMessage(links.joinToString())
                    }
                    // The listener is removed once the field is visible, even when its text is
                    // null, so each field is reported at most once.
                    observer.removeOnScrollChangedListener(this)
                }
            }
        }
    }
}
