/*
 * Parcelable currency made of a display symbol and a code, with shared KZT, BONUS and blank
 * instances kept in the companion.
 */
package app.international.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CurrencyUiModel(
    val symbol: String,
    val code: String
) : Parcelable {

    companion object {
        val KZT = CurrencyUiModel(symbol = "₸", code = "KZT")

        val BONUS = CurrencyUiModel(symbol = "ß", code = "BONUS")

        val EMPTY = CurrencyUiModel(symbol = "", code = "")
    }
}
