package parsing

import java.math.BigDecimal

/**
 * Reads an amount as a sum field shows it: group spaces (also non-breaking ones) are dropped and a
 * comma counts as the decimal point, so "1 234,50" gives 1234.50. Text that is no number (an empty
 * field, a lone separator) gives null.
 */
object AmountParser {
    fun parse(text: String?): BigDecimal? {
        val plain = text?.filterNot { it.isWhitespace() || it == '\u00A0' || it == '\u202F' }
            ?.replace(',', '.') ?: return null
        return plain.toBigDecimalOrNull()
    }
}
