/*
 * Holds a new source amount as BigDecimal, keeping exact decimal digits and scale.
 */
package app.card.events

import json.JsonUtils
import java.math.BigDecimal

internal data class SourceAmountChanged(
    val amount: BigDecimal
) : JsonUtils(0)
