/*
 * Fee description with an optional title, minimum and percentage, all nullable.
 */
package app.transfer.model2

import java.math.BigDecimal

data class FeeModel(val title: String?,
                    val min: BigDecimal?,
                    val percent: BigDecimal?)
