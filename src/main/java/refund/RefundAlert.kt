/*
 * Parcelable refund block model whose companion holds one shared HistorySearchLambda instance.
 */
package refund

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kz.garroro.mobile.payments.main.history.presentation.search.HistorySearchLambda

/**
 * Модель блока возврата
 */
@Parcelize
data class RefundAlert(
    val title: String,
    val description: String?,
    val buttons: List<RefundButton>?,
    val analyticsData: Map<String, String>
): Parcelable {

    companion object {

        @JvmField
        val historySearchLambda = HistorySearchLambda(26)
    }
}
