/*
 * Builds the source-account card for the transfer screen from an account model: its title, its
 * total amount formatted with the account's currency symbol, and its resolved icon URL. The card
 * is published with the account's banner through the view model's selectedAccountState.
 */
package app.transfers.viewmodel

import account.SourceUiState
import app.account3.AccountUiModel
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.transfers.converters.resolveIconUrl
import app.payment.ui2.SourceUiModel

internal class UpdateAccountInfoCoroutine(
    private val viewModel: TransfersViewModel,
    private val accountUiModel: AccountUiModel,
) {
    suspend operator fun invoke() {
        val title = accountUiModel.title
        val currencySymbol = Currency(symbol = accountUiModel.currency.symbol)
        val totalAmount = accountUiModel.totalAmount
        val formattedAmount = CurrencyFormatter.formatCurrency(totalAmount, currencySymbol, false)
        val iconUrl = accountUiModel.iconUrl.resolveIconUrl()
        val sourceUiModel = SourceUiModel(title, formattedAmount, iconUrl)
        val bannerUiModel = accountUiModel.banner
        viewModel.selectedAccountState.value = SourceUiState(sourceUiModel, bannerUiModel)
    }
}
