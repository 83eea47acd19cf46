package transferdomain

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * The transfer fee: [amount] is the fee itself, [total] the full sum with the fee when the server
 * gives it.
 */
@Parcelize
data class Fee(
    val amount: BigDecimal,
    val total: BigDecimal? = null,
) : Parcelable
