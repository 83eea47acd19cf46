package kz.garroro.mobile.modules.payments.process.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.IconView
import kz.garroro.mobile.view.widgets.bindIconUrl

/**
 * Header of a payment page: the icon of the service and its name. The icon comes from the service
 * icons by service id; without one the first letter of the name stands for it.
 */
class HeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val iconView = IconView(context)
    private val nameView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = Metrics.DP.toPx(40)
        addView(iconView, LayoutParams(size, size))
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = Metrics.DP.toPx(12)
        })
    }

    fun setView(serviceId: String?, serviceName: String?) {
        nameView.text = serviceName
        iconView.bindIconUrl(
            serviceId?.let {
                context.getString(R.string.resources_icons_service_item_url, "services", it, Metrics.displayDensityName)
            },
            serviceName
        )
    }
}
