/*
 * Parcelable pairing of a BigDecimal amount with the currency it is shown in.
 */
package app.international.ui

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class AmountCurrencyUiModel(
    val amount: BigDecimal,
    val currency: CurrencyUiModel
) : Parcelable
