/*
 * A Function1 whose behaviour is fixed by the integer kind given at construction. Most kinds cast
 * the argument to a toggle type string and query the controller provider's toggles, returning a
 * checked flag, a summed amount, an any-checked flag or a count. The other kinds format a number
 * or hand a string to the controller's evaluate.
 */
package app.checkout

import app.core2.FaceCheckController
import app.core2.toBigDecimal as toDisplayAmount
import app.currency2.CurrencyFormatter
import app.keys2.ParcelHelpers
import app.checkout.toDecimal as normalizeNumber

internal class FieldLookup(private val source: FaceCheckController, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // kind selects which lookup runs over the controller's toggles
        when (kind) {
            0 -> {
                val checkType = p1 as String
                val toggles = source.provider?.getToggles().orEmpty()
                // Only the first toggle of that type is considered, so a later checked duplicate
                // is ignored. The result is false when nothing matches or the provider is null.
                return toggles.firstOrNull { it.type.value == checkType }?.isChecked ?: false
            }

            1 -> {
                val checkType = p1 as String
                val toggles = source.provider?.getToggles()
                    ?.filter { it.isChecked && it.type.value == checkType }
                // The sum is null when the provider is null, and that nullable value goes to the
                // conversion.
                val sum = toggles?.sumOf { it.amount }
                return sum.toDisplayAmount()
            }

            2 -> {
                val amount = p1 as Number
                val decimalFormat = CurrencyFormatter.roundedFormat
                // A minimum of zero fraction digits lets a whole amount such as 5 print with no
                // fractional part.
                decimalFormat.minimumFractionDigits = 0
                return try {
                    val key = amount.normalizeNumber()
                    decimalFormat.format(key)
                } catch (e: Exception) {
                    // Any failure while normalizing or formatting is passed to onError, and the
                    // lookup returns an empty string.
                    ParcelHelpers.wrapClassOf(source).onError(e)
                    ""
                }
            }

            3 -> {
                val str = p1 as String
                return source.evaluate(str)
            }

            4 -> {
                val checkType = p1 as String
                val toggles = source.provider?.getToggles().orEmpty()
                // Unlike kind 0, this is true if any toggle of the type is checked, not just the
                // first one.
                val isChecked = toggles.any { it.type.value == checkType && it.isChecked }
                return isChecked
            }

            else -> {
                val checkType = p1 as String
                val toggles = source.provider?.getToggles().orEmpty()
                // Every kind other than 0 to 4 lands here. It gives 0 when the provider is null or
                // no toggle of the type is checked.
                return toggles.count { it.type.value == checkType && it.isChecked }
            }
        }
    }
}
