/*
 * Shows one subscription option in a transfer step as a title, a subtitle and a switch, all filled
 * from a TransferSubscriptionExt. setData stores the model in data and then calls bind, while bind
 * alone redraws the views without storing anything. The subtitle text, its color and the switch
 * state all depend on whether the model carries a subscription id. listener is only held here for
 * other code to read.
 */
package kz.garroro.mobile.transfers.process.steps.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.contract2.Marker
import kz.garroro.core_ui.common.widgets.layouts.CustomSwitch
import app.transfer.model3.TransferSubscriptionExt
import app.chat5.DispatchRunnable

class TransferSubscriptionWidget(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0), Marker {

    private val titleView: TextView
    private val subtitleView: TextView
    val subscriptionSwitch: CustomSwitch
    private val switchContainer: FrameLayout

    @JvmField
    var data: TransferSubscriptionExt? = null

    @JvmField
    var listener: Marker? = null

    init {
        inflate(context, R.layout.view_transfer_subscription, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        titleView = findViewById(R.id.payment_subscription_view_name)
        subtitleView = findViewById(R.id.payment_subscription_view_period)
        subscriptionSwitch = findViewById(R.id.payment_subscription_view_switch)
        switchContainer = findViewById(R.id.fl_switch_container)
    }

    fun setData(data: TransferSubscriptionExt) {
        this.data = data
        bind(data)
    }

    fun setListener(listener: Marker?) {
        this.listener = listener
    }

    /**
     * Null fields leave their view untouched, so rebinding a model with no fullName keeps the
     * previous title and its visibility.
     */
    fun bind(data: TransferSubscriptionExt) {
        data.fullName?.let {
            titleView.text = it
            titleView.visibility = View.VISIBLE
        }

        if (data.hasSubscriptionId()) {
            data.savedDescription?.let {
                subtitleView.text = it
                subtitleView.visibility = View.VISIBLE
            }
        } else {
            data.unsavedDescription?.let {
                subtitleView.text = it
                subtitleView.visibility = View.VISIBLE
            }
        }

        // The color is chosen in order: a non-null subscriptionId gives black, otherwise a
        // non-empty fullName gives additional_card_info, otherwise transfer_result_info_text. For
        // example, no id and a fullName of "" falls through to the last color.
        subtitleView.setTextColor(
            if (data.subscriptionId != null) {
                ContextCompat.getColor(context, kz.garroro.core_ui.common.R.color.black)
            } else if (!data.fullName.isNullOrEmpty()) {
                ContextCompat.getColor(context, kz.garroro.core_ui.common.R.color.additional_card_info)
            } else {
                ContextCompat.getColor(context, kz.garroro.core_ui.common.R.color.transfer_result_info_text)
            }
        )

        subscriptionSwitch.setCheck(data.hasSubscriptionId())
        // Posted to the switch's message queue, so it runs after setCheck and the rest of this
        // bind have finished.
        subscriptionSwitch.post(DispatchRunnable(1, this, data))
    }
}
