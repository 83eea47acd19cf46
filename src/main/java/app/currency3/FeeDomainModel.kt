/*
 * Holds the figures for a fee display as an immutable data class, with every monetary field set to
 * zero when not supplied.
 */
package app.currency3

import app.category.Fee
import java.math.BigDecimal

data class FeeDomainModel(
    val isTopOrientation: Boolean,
    val resString: Int?,
    val fee: Fee?,
    val amount: BigDecimal = BigDecimal.ZERO,
    val calcFee: BigDecimal = BigDecimal.ZERO,
    val feeTotal: BigDecimal = BigDecimal.ZERO,
    val totalAmountWithFee: BigDecimal = BigDecimal.ZERO,
    val difference: BigDecimal = BigDecimal.ZERO,
)
