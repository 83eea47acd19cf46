/*
 * Parcelable product card state. Only imageUrl and size are required; every other field defaults
 * to null, and badges defaults to an empty list.
 */
package ui.product

import android.os.Parcelable
import app.counter.CounterUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductCardUiModel(
    val title: String? = null,
    val imageUrl: String,
    val size: ParcelableStatus,
    val price: String? = null,
    val payment: String? = null,
    val paymentPeriod: String? = null,
    val pricePerUnit: String? = null,
    val discountPercent: Int? = null,
    val badges: List<String> = emptyList(),
    val counter: CounterUiModel? = null
) : Parcelable
