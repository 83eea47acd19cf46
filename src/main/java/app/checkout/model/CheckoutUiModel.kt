/*
 * Parcelable holder of four preformatted display strings for a checkout amount.
 */
package app.checkout.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckoutUiModel(
    val total: String,
    val price: String,
    val label: String,
    val period: String
) : Parcelable
