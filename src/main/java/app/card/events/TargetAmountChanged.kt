package app.card.events

import common.JsonUtils
import java.math.BigDecimal

/**
 * Target amount edit, kept apart from the source amount change event.
 */
internal data class TargetAmountChanged(
    val amount: BigDecimal
) : JsonUtils(0)
