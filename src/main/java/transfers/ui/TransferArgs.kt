package transfers.ui

import android.os.Parcelable
import app.transfer.model3.TransactionData
import kotlinx.parcelize.Parcelize

/**
 * Аргументы экрана перевода
 *
 * @param transactionData данные транзакции
 * @param transactionId строковый аргумент экрана
 */
@Parcelize
class TransferArgs(val transactionData: TransactionData, val transactionId: String?) : Parcelable
