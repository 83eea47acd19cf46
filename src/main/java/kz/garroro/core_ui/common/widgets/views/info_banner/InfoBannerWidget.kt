/*
 * Shows InfoData as a full-width vertical block with a background colour, an optional title and an
 * optional subtitle, and ignores other content types. setData stores the data in currentData,
 * which onProgress later uses to report a VIEWED result with the data's analytics to the listener
 * given through setListener.
 */
package kz.garroro.core_ui.common.widgets.views.info_banner

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import analytics5.ProgressListener
import analytics.ActionType
import app.banners.OfferContent
import app.carousel.CounterActions
import app.ui.contract.ContentView
import app.infobanner.InfoData
import kz.garroro.mobile.utils.getColorResource
import androidx.core.content.ContextCompat
import kz.garroro.core_ui.R
import html.fromHtml

class InfoBannerWidget(
    context: Context, 
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0), ProgressListener, ContentView {

    private var listener: CounterActions? = null
    private var currentData: InfoData? = null

    override fun setListener(listener: CounterActions?) {
        this.listener = listener
    }

    /**
     * Does nothing; this widget ignores both flags.
     */
    override fun setActionsEnabled(isActionsEnabled: Boolean, isClicksEnabled: Boolean) {
    }

    init {
        android.view.View.inflate(context, R.layout.core_ui_view_info_banner, this)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        val params = LinearLayout.LayoutParams(-1, -2)
        orientation = VERTICAL
        layoutParams = params
    }

    /**
     * The progress value is unused; every call reports VIEWED again while both the data and its
     * analytics are non-null.
     */
    override fun onProgress(progress: Int) {
        val data = currentData
        if (data != null) {
            val analytics = data.analytics
            if (analytics != null) {
                listener?.onResult(
                    ActionType.VIEWED,
                    analytics,
                    data
                )
            }
        }
    }

    override fun setData(data: OfferContent) {
        if (data !is InfoData) return
        currentData = data

        // Set background color from data
        val bgColor = if (data.bgColor != null) {
            // Whatever getColorResource returns is applied as is, including 0.
            data.bgColor.getColorResource()
        } else {
            ContextCompat.getColor(context, R.color.core_ui_light_blue300)
        }
        setBackgroundColor(bgColor)

        // The views are looked up on each call rather than cached.
        val titleView: TextView = findViewById(R.id.title)
        // A null title leaves this view's text and visibility as they were; the same holds for the
        // subtitle below.
        if (data.title != null) {
            titleView.text = fromHtml(data.title)
            titleView.visibility = android.view.View.VISIBLE
        }

        val subtitleView: TextView = findViewById(R.id.subtitle)
        if (data.subtitle != null) {
            subtitleView.text = fromHtml(data.subtitle)
            subtitleView.visibility = android.view.View.VISIBLE
        }
    }
}
