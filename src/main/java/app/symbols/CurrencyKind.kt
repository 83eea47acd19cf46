package app.symbols

/**
 * The currency an amount text is written in, as CurrencyHelper.resolveString reads it from the
 * text's sign (₸ tenge, C som, ß and Б bonuses, USD dollars) to pick the amount's format.
 */
enum class CurrencyKind {
    TENGE,
    SOM,
    BONUS,
    BONUS_CYRILLIC,
    DOLLAR_USD,
}
