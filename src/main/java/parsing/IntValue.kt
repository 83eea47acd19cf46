package parsing

/**
 * The whole number a text holds, spaces (thousands separators) ignored; null when the text holds
 * none (the OPay card row's bottom-left value).
 */
fun String.parseIntValue(): Int? = filterNot { it.isWhitespace() }.toIntOrNull()
