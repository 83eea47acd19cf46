package app.payments.subscription

import androidx.recyclerview.widget.RecyclerView
import ui.payment.PaymentDataView

/**
 * One subscription cell of SubscriptionsAdapter. It keeps the adapter that created it, so the
 * click listeners reach that adapter's widget.
 */
internal class SubscriptionViewHolder(val adapter: SubscriptionsAdapter, val binding: PaymentDataView) :
    RecyclerView.ViewHolder(binding)
