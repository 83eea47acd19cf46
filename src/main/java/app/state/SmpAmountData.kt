package app.state

import android.os.Parcelable
import app.model16.Fee
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * The SMP transfer screen's amount slot ("SMPFRAGMENTAMOUNTDATA"): the [fee] rule of the chosen
 * source and target, the computed fee amount, the entered [amount] and the total, in the order
 * SmpViewModel builds it.
 */
@Parcelize
class SmpAmountData(
    val fee: Fee?,
    val feeAmount: BigDecimal,
    val amount: BigDecimal,
    val totalAmount: BigDecimal
) : Parcelable
