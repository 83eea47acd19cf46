/*
 * Checks transfer form fields and returns null when a field passes, otherwise an error text keyed
 * by the field's parameter name from the companion constants. validateCardField handles the source
 * and target card numbers, and validateExpiryDate parses a four-digit month-year string and also
 * returns the message on its own. Messages come from the passed resource manager, and start and
 * stop only report success.
 */
package app.analytics9

import java.util.Calendar
import kz.garroro.mobile.R
import international.transfers.common.ResourceManager as ContextWrapper2
import tasks.BackgroundTask

internal class CardValidator() : BackgroundTask {

    /**
     * проверка номера карт учета и цели на полноту заполнения
     */
    fun validateCardField(cardNumber: String?, valParam: String, resourceManager: ContextWrapper2): Map<String, String>? {
        // Any valParam other than the two card parameters, or a number of exactly 16 characters,
        // returns null at once; for example, a 15-character source number yields sourceCardNumber
        // mapped to the incorrect-card text.
        val error = when {
            valParam == sourceCardNumberParam && (cardNumber == null || cardNumber.length != cardNumberLength) -> {
                resourceManager.getString(R.string.error_incorrect_card)
            }
            valParam == targetCardNumberParam && (cardNumber == null || cardNumber.length != cardNumberLength) -> {
                resourceManager.getString(R.string.error_incorrect_filled_card)
            }
            else -> return null
        }
        return mapOf(valParam to error)
    }

    /**
     * проверка срока действия срок карты учета на корректность
     */
    fun validateExpiryDate(cardValidity: String?, resourceManager: ContextWrapper2): Pair<MutableMap<String, String>, String?>? {
        val map: MutableMap<String, String> = mutableMapOf()
        val validation = when {
            cardValidity.isNullOrEmpty() -> {
                map[sourceCardExpDateParam] = resourceManager.getString(2131952007)
                resourceManager.getString(2131952007)
            }
            // Characters one and two are read as the month and characters three and four as the
            // year; toInt throws on non-digits.
            cardValidity.length == 4 -> {
                val currentYear = Calendar.getInstance()[Calendar.YEAR]
                val yearIsEnding = currentYear % 100
                // Calendar months are zero-based, hence the plus one.
                val month = Calendar.getInstance()[Calendar.MONTH] + 1
                val enteredMonth = cardValidity.substring(0, 2).toInt()
                val enteredYear = cardValidity.substring(2, cardValidity.length).toInt()
                // In June 2025, 0525 fails because the year matches and May has passed, 0625
                // passes, and 0136 fails because 36 exceeds 35, which is 2035 % 100.
                var isValid: Boolean = (enteredMonth <= 12) && !(enteredYear == yearIsEnding && enteredMonth < month)
                // год должен попадать в диапазон от текущего до текущего + 10 (по двум последним цифрам)
                val isValide = isValid && (enteredYear >= yearIsEnding) && (enteredYear <= (currentYear + 10) % 100)

                if (isValide) {
                    null
                } else {
                    map[sourceCardExpDateParam] = resourceManager.getString(2131952008)
                    resourceManager.getString(2131952008)
                }
            }
            else -> {
                map[sourceCardExpDateParam] = resourceManager.getString(2131952008)
                resourceManager.getString(2131952008)
            }
        }
        return validation?.let { map to it } ?: null
    }

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    companion object {
        const val cardNumberLength = 16

        const val sourceCardNumberParam = "sourceCardNumber"

        const val sourceCardExpDateParam = "sourceCardExpDate"

        const val targetCardNumberParam = "targetCardNumber"
    }

}
