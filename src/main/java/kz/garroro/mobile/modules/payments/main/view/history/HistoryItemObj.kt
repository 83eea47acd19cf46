/*
 * Turns one HistoryItem into values ready for binding: texts, visibilities, drawables and colours,
 * mostly chosen by payment status. Every getter works these out again from the item on each read
 * and loads resources through the application context. The bonus, the promo badge and the status
 * views depend only on the status and a few of the item's fields. Each when covers every
 * PaymentStatus with no else branch, so a new status has to be handled in all of them before the
 * code compiles.
 */
package kz.garroro.mobile.modules.payments.main.view.history

import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import java.math.BigDecimal

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.modules.payments.main.model.HistoryItem
import kz.garroro.mobile.modules.payments.main.model.PaymentStatus
import kz.garroro.mobile.utils.formatAmount

class HistoryItemObj(val item: HistoryItem) {

    val iconUrl: String?
        get() = item.iconUrl

    val serviceName: String?
        get() = item.title

    /**
     * Returns the item's title, the same value as serviceName.
     */
    val subscriptionName: String?
        get() = item.title

    val subscriptionDescription: String?
        get() = item.description

    /**
     * Always formatted as KZT.
     */
    val amount: String?
        get() = item.amount.formatAmount(Currency.KZT)

    /**
     * The promo badge shows only for a processed promo payment.
     */
    val bonusPromoVisibility: Int
        get() = if (item.paymentStatus == PaymentStatus.PROCESSED && item.isPromo)
            View.VISIBLE
        else
            View.GONE

    /**
     * Null unless the payment is processed and the bonus is above zero; bonusVisibility uses the
     * same test, so the two must change together. For example, a processed payment with a bonus of
     * zero gives null and GONE.
     */
    val bonus: String?
        get() = if (item.paymentStatus == PaymentStatus.PROCESSED && item.bonus > BigDecimal.ZERO)
            item.bonus.formatAmount(Currency.BONUS)
        else
            null

    val bonusVisibility: Int
        get() = if (item.paymentStatus == PaymentStatus.PROCESSED && item.bonus > BigDecimal.ZERO)
            View.VISIBLE
        else
            View.GONE

    val statusIconSource: Drawable
        get() = when (item.paymentStatus) {
            PaymentStatus.UNKNOWN -> ContextCompat.getDrawable(App.context, R.drawable.ic_empty)
            PaymentStatus.PROCESSED -> ContextCompat.getDrawable(App.context, R.drawable.ic_empty)
            PaymentStatus.PROCESSING -> ContextCompat.getDrawable(
                App.context,
                R.drawable.ic_payment_waiting
            )
            PaymentStatus.CANCELLED -> ContextCompat.getDrawable(App.context, R.drawable.ic_empty)
            PaymentStatus.FAILED -> ContextCompat.getDrawable(
                App.context,
                R.drawable.ic_payment_error
            )
        }
            ?: throw IllegalStateException("Context is null")

    val statusIconVisibility: Int
        get() = when (item.paymentStatus) {
            PaymentStatus.UNKNOWN -> View.GONE
            PaymentStatus.PROCESSED -> View.GONE
            PaymentStatus.PROCESSING -> View.VISIBLE
            PaymentStatus.CANCELLED -> View.GONE
            PaymentStatus.FAILED -> View.VISIBLE
        }

    val statusDescription: String?
        get() = when (item.paymentStatus) {
            PaymentStatus.UNKNOWN -> App.context.getString(R.string.payment_status_unknown)
            PaymentStatus.PROCESSED -> null
            PaymentStatus.PROCESSING -> App.context.getString(R.string.payment_status_processing)
            PaymentStatus.CANCELLED -> App.context.getString(R.string.payment_status_cancelled)
            PaymentStatus.FAILED -> App.context.getString(R.string.payment_status_failed)
        }

    val statusDescriptionVisibility: Int
        get() = if (item.paymentStatus == PaymentStatus.PROCESSED)
            View.GONE
        else
            View.VISIBLE

    val statusColor: Int
        get() = when (item.paymentStatus) {
            PaymentStatus.UNKNOWN -> ContextCompat.getColor(App.context, R.color.garroro_red)
            PaymentStatus.PROCESSED -> ContextCompat.getColor(
                App.context,
                R.color.textColorPrimary
            )
            PaymentStatus.PROCESSING -> ContextCompat.getColor(
                App.context,
                R.color.textColorHint
            )
            PaymentStatus.CANCELLED -> ContextCompat.getColor(
                App.context,
                R.color.garroro_dark_grey_a8
            )
            PaymentStatus.FAILED -> ContextCompat.getColor(App.context, R.color.garroro_red)
        }
}
