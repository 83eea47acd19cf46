/*
 * Holds a new target amount as BigDecimal, mirroring the source-amount holder's shape.
 */
package app.card.events

import json.JsonUtils
import java.math.BigDecimal

internal data class TargetAmountChanged(
    val amount: BigDecimal
) : JsonUtils(0)
