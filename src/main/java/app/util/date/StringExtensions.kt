package app.util.date

/**
 * The string helpers under the holder name FragmentResultHandler calls them by
 * (`StringExtensions.maskValue(receiptId, mask)`): the same [maskValue] rule, value first.
 */
object StringExtensions {
    @JvmStatic
    fun maskValue(value: String, mask: String): String = value.maskValue(mask)
}
