/*
 * Wraps a design-system informer as a full-width text block that collapses after three lines
 * behind a more button, and routes its link taps and scroll events to caller-set listeners. Tapped
 * links are sorted by prefix or host into known types: unknown links fire the more-details
 * listener, known ones the link-details listener, and every link is also passed to the text
 * callback.
 */
package kz.garroro.mobile.payments.process_redesign.view.fields

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kz.garroro.core.ui.design_system.core_components.informer.view.DsInformerLite
import links.LinkType
import app.parcel.factory.MessageCallback
import app.parcel.factory.TextCallback
import app.ui.models.InformerLiteUiModel
import app.ui.models.MaxLineLimit

internal class BillInfoField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_FLAG
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Built with this wrapper's attrs and style so XML styling applies to it.
     */
    internal val informer: DsInformerLite = DsInformerLite(context, attrs, defStyleAttr)
    var detailedInfoLinkViewedListener: MessageCallback? = null
    private var onLinkClickedListener: TextCallback? = null
    private var moreDetailsClickListener: (() -> Unit)? = null
    private var moreLinkDetailsClickListener: (() -> Unit)? = null

    init {
        informer.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        addView(informer)
        val moreText = context.getString(R.string.ds_informer_lite_more_button)
        // Starts with empty text; setText fills it later under the same three-line limit.
        val model =  InformerLiteUiModel(
            text = "",
            maxLineLimit = MaxLineLimit(moreText, 3),
        )
        informer.data = model
        informer.setOnLinkClickListener { link ->
            when (resolveLinkType(link)) {
                // A null type, such as an ordinary https page link, counts as plain more details;
                // tel:, WhatsApp and update links go to the link-details listener instead.
                null -> moreDetailsClickListener?.invoke()
                else -> moreLinkDetailsClickListener?.invoke()
            }
            onLinkClickedListener?.showMessage(link)
        }
        // Fires on every scroll change anywhere in this view's tree, not only when the link comes
        // into view, passing this class's name.
        viewTreeObserver.addOnScrollChangedListener {
            detailedInfoLinkViewedListener?.showMessage(this.javaClass.name)
        }
    }

    fun setHasDivider(hasDivider: Boolean) = informer.setDividerVisibility(hasDivider)

    fun setMoreDetailsClickListener(listener: () -> Unit) {
        moreDetailsClickListener = listener
    }

    fun setMoreLinkDetailsClickListener(listener: () -> Unit) {
        moreLinkDetailsClickListener = listener
    }

    fun setOnDetailedInfoLinkClicked(listener: TextCallback) {
        onLinkClickedListener = listener
    }

    fun setOnDetailedInfoLinkViewed(listener: MessageCallback) {
        detailedInfoLinkViewedListener = listener
    }

    fun setText(text: String) {
        // Newlines become <br> tags, so "a\nb" is passed to the informer as "a<br>b".
        val spannableText = text.replace("\n", "<br>")
        informer.setText(spannableText)
    }

    /**
     * Checked in order, so a tel: URL is a phone link even if it also contains another match.
     */
    private fun resolveLinkType(url: String): LinkType? = when {
        url.startsWith("tel:") -> LinkType.PHONE
        url.contains("api.whatsapp.com") -> LinkType.WHATSAPP
        url.contains("action://app/update") -> LinkType.UPDATE
        else -> null
    }

    private companion object {
        private const val DEFAULT_FLAG = 0
    }

}
