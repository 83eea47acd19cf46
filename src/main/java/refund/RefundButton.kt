package refund

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kz.garroro.mobile.payments.main.history.presentation.search.HistorySearchLambda

/**
 * Модель кнопки возврата
 */
@Parcelize
data class RefundButton(
    val label: String,
    val endpoint: String?
) : Parcelable {

    /**
     * Exposed as a static field through JvmField; built once with 27, unlike RefundAlert, which
     * uses 26.
     */
    companion object {

        @JvmField
        val historySearchLambda = HistorySearchLambda(27)

        /** The same reader, typed for the JSON array readers that HistorySearchLambda kind 26 calls. */
        @Suppress("UNCHECKED_CAST")
        val factory: (app.json.JSObject) -> RefundButton get() = historySearchLambda as (app.json.JSObject) -> RefundButton
    }
}
