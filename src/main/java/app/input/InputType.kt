package app.input

/**
 * The kinds of text the accessibility masker recognises in a spoken string. PatternMasker pairs
 * each with its pattern; TransferHelpers.formatMessage picks the formatter by [ordinal]
 * (0 = currency ... 7 = formula words; each formatter's pattern names its kind), so the order of the constants is part of the contract.
 */
enum class InputType {
    CURRENCY,
    PHONE_NUMBER,
    CAR_NUMBER,
    SYMBOL,
    DIGITS,
    Q_LETTER,
    SPECIAL_WORDS,
    FORMULA_WORDS,
}
