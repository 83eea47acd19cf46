/*
 * Looks up bank information for a card number and emits one card check result into the surrounding
 * flow.
 */
package app.support

import app.bank.lookup.BankInfoRepository
import extensions.wrapClassOf
import cardcheck.CardCheckResult
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<CardCheckResult>.transferCardCheck(mode: Int, cardNumber: String, requestId: String) {
    val result = BankInfoRepository.fetchBankInfo(mode, cardNumber, requestId)
    // Both branches emit an identical CardCheckResult; the failure branch also logs the exception
    // after emitting.
    if (result.isSuccess) {
        emit(CardCheckResult())
    } else {
        emit(CardCheckResult())
        wrapClassOf().debug("transfers failed card number validation, ${result.exceptionOrNull()}")
    }
}
