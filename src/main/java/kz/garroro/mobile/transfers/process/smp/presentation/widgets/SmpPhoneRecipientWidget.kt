/*
 * Shows a phone-number recipient on a white ConstraintLayout with an icon, name, description, a
 * hidden label and a three-dot icon. setData fills the name, description and icon from
 * SmpPhoneClientData and collapses hiddenView. setThreeDotEnabled toggles the three-dot icon on
 * its own, so the two calls can come in either order.
 */
package kz.garroro.mobile.transfers.process.smp.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.transfers.R
import smp.data.SmpPhoneClientData
import app.scenario3.loadIconUrl

class SmpPhoneRecipientWidget(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    val iconView: IconView
    val titleView: TextView
    val subtitleView: TextView
    val hiddenView: TextView
    val threeDotIcon: ImageView

    init {
        // The five lookups below depend on this inflation having added the layout's children
        // first.
        View.inflate(context, kz.garroro.mobile.transfers.R.layout.d_smp_phone_recipient, this)

        setBackgroundColor(ContextCompat.getColor(context, R.color.white))

        iconView = findViewById(R.id.iconView)
        titleView = findViewById(R.id.titleView)
        subtitleView = findViewById(R.id.subtitleView)
        hiddenView = findViewById(R.id.hiddenView)
        threeDotIcon = findViewById(R.id.threeDotIcon)

    }

    fun setData(data: SmpPhoneClientData) {

        // hiddenView is collapsed on every bind, and nothing in this class makes it visible.
        hiddenView.visibility = View.GONE

        titleView.apply {
            text = data.clientName
            visibility = View.VISIBLE
        }

        subtitleView.apply {
            text = data.description
            visibility = View.VISIBLE
        }

        iconView.apply {
            this.loadIconUrl(data.iconUrl)
            visibility = View.VISIBLE
        }

    }

    /**
     * GONE rather than INVISIBLE, so the icon's space is released from the layout when it is
     * disabled.
     */
    fun setThreeDotEnabled(isEnabled: Boolean) {
        threeDotIcon.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

}
