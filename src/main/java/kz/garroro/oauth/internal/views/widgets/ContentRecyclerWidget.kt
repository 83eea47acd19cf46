/*
 * Renders an AgreementSection as a scrollable list inside a layout that is inflated into the
 * widget itself, with an optional confirm button, privacy notice and extra action button. The host
 * calls setData to fill the views, then setLoading to swap the confirm button with the progress
 * view and back. Clicks go to listener objects that receive this widget, and setListenerCallback
 * stores a Marker in contentListeners for other code to read.
 */
package kz.garroro.oauth.internal.views.widgets

import extensions.hide
import extensions.show
import app.user.session.ServiceLocator as SessionHolder
import text.styling.LinkClickListener
import app.agreement.AgreementSection
import app.callbacks.SwitchTouchListener
import app.barcode.ui.ClickDispatcher
import app.databinding.ListScreenBinding
import app.markers2.Marker
import app.markers2.RecyclerScrollListener
import app.scenario3.IconBinder
import app.user.session.UserSession
import transfers.ui.ActionClickListener
import transfers.ui.MultiTypeAdapter
import util.dpToPx
import kz.garroro.mobile.R
import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

class ContentRecyclerWidget : ConstraintLayout {

    companion object {

        const val DEFAULT_STYLE = 0
    }

    internal val binding: ListScreenBinding

    var contentListeners: Marker? = null

    private val keyBytes: ByteArray?

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes, DEFAULT_STYLE) {
        val inflater = LayoutInflater.from(context)
        // Passing this with attachToRoot true makes the inflated layout a child of this
        // ConstraintLayout, so binding's views exist as soon as the constructor returns.
        binding = DataBindingUtil.inflate(inflater, R.layout.oauth_content_recycler_widget, this, true)
        keyBytes = (SessionHolder.current().userSession as UserSession).loadAvatarImage()
    }

    /**
     * Only confirmButton and authorizeProcess swap; iconSuccess is hidden in both branches, and on
     * false the confirm button is shown even if setData found no heading.
     */
    fun setLoading(isLoading: Boolean) {
        with(binding) {
            if (isLoading) {
                confirmButton.visibility = GONE
                iconSuccess.visibility = GONE
                authorizeProcess.visibility = VISIBLE
            } else {
                confirmButton.visibility = VISIBLE
                iconSuccess.visibility = GONE
                authorizeProcess.visibility = GONE
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setData(data: AgreementSection) {
        val content = data.items
        val adapter = MultiTypeAdapter(this, content)

        with(binding) {
            with(recyclerContent) {
                layoutManager = LinearLayoutManager(context)
                isMotionEventSplittingEnabled = false
                setAdapter(adapter)

                // Long lists: drop the top constraint and size the list to the screen
                if (content.size > 8) {
                    // Clearing the TOP constraint on a cloned ConstraintSet lets the fixed height
                    // below decide the list's size; nine or more items take this path, and eight
                    // or fewer keep the layout's own sizing.
                    val footerSet = ConstraintSet()
                    footerSet.clone(footerLayout)
                    footerSet.clear(recyclerContent.id, ConstraintSet.TOP)
                    footerSet.applyTo(footerLayout)

                    val params = layoutParams
                    // Example: a 2000 px screen, a contentLayout 400 px tall and 80 dp at 3x
                    // density (240 px) give a list 1360 px high.
                    params.height = context.resources.displayMetrics.heightPixels - contentLayout.layoutParams.height - dpToPx(80)
                    layoutParams = params
                }

                setOnTouchListener(SwitchTouchListener(2))

                addOnScrollListener(RecyclerScrollListener())
            }

            // Without a heading the confirm button keeps its inflated visibility and gets no click
            // listener.
            data.heading?.let {
                confirmButton.show()
                confirmButton.text = it.label
                confirmButton.setOnClickListener(ClickDispatcher(this@ContentRecyclerWidget, 22))
            }

            iconSuccess.hide()
            authorizeProcess.hide()

            data.notice?.let { notice ->
                notice.label?.let {
                    privacy.show()
                    privacy.movementMethod = LinkMovementMethod.getInstance()
                    val html = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
                    val builder = SpannableStringBuilder(html)
                    // getSpans returns an array, so removing spans inside the loop does not
                    // disturb the iteration.
                    val urls = builder.getSpans(0, html.length, URLSpan::class.java)
                    // Swap plain URL spans for the widget's own link spans
                    for (span in urls) {
                        // The new span copies start, end and flags before the URLSpan is removed,
                        // so each link keeps its exact range; the LinkMovementMethod set above is
                        // what lets these spans receive taps.
                        builder.setSpan(
                            LinkClickListener(span, 2),
                            builder.getSpanStart(span),
                            builder.getSpanEnd(span),
                            builder.getSpanFlags(span)
                        )
                        builder.removeSpan(span)
                    }
                    privacy.text = builder
                }
            }

            data.action?.let { action ->
                additionalButton.show()
                additionalButton.text = action.message
                additionalButton.setOnClickListener(ActionClickListener(25, this@ContentRecyclerWidget, action))
                // The icon is bound only when the action carries one; otherwise additionalIcon
                // stays as inflated.
                action.icon?.let {
                    IconBinder.setIcon(additionalIcon, it)
                }
            }
        }
    }

    fun setListenerCallback(contentListeners: Marker) {
        this.contentListeners = contentListeners
    }
}
