/*
 * A full-width vertical banner that shows an optional HTML title and description over a background
 * colour from its data, and reports a view event to its listener. setData stores the data that
 * onCounterViewed reads later, so a view callback that comes before setData sends nothing.
 */
package kz.garroro.mobile.common_widgets.info_banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import bp.CounterTrackable
import app.analytics6.ActionType as EventType
import h10.BannerActionListener
import kz.garroro.mobile.R
import app.infobanner.InfoData as InfoBannerData
import androidx.core.content.ContextCompat
import com.bumptech.glide.parseColorOrDefault
import html.fromHtml

class InfoBannerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0), CounterTrackable {

    private var data: InfoBannerData? = null

    private var listener: BannerActionListener? = null

    init {
        inflate(context, R.layout.info_banner_widget, this)
        // The widget sets its own layout params, so it fills the parent's width and wraps its
        // content height wherever it is added.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
        layoutParams = params
    }

    override fun onCounterViewed(counterId: Int) {
        data?.let {
            // A banner without analytics sends no view event.
            val params = it.analytics ?: return
            listener?.onAction(EventType.VIEWED, params, it)
        }
    }

    fun setData(data: InfoBannerData) {
        this.data = data
        // A null bgColor falls back to white; a non-null value is passed to parseColorOrDefault.
        setBackgroundColor(
            data.bgColor?.let { parseColorOrDefault(it) }
                ?: ContextCompat.getColor(context, R.color.garroro_white)
        )

        findViewById<TextView>(R.id.title).apply {
            // The view is only touched when a title is present; a null title leaves the view's
            // text and visibility as the layout or an earlier setData left them.
            data.title?.let {
                text = fromHtml(it)
                visibility = View.VISIBLE
            }
        }

        findViewById<TextView>(R.id.desc).apply {
            data.description?.let {
                text = fromHtml(it)
                visibility = View.VISIBLE
            }
        }
    }

    fun setListener(listener: BannerActionListener?) {
        this.listener = listener
    }
}
