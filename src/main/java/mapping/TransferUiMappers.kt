package mapping

import alert.AlertModel
import app.account3.AccountUiModel
import app.international.ui.ActionUiModel
import app.amount.AmountModel
import app.international.ui.CurrencyUiModel
import app.international.ui.ErrorUiModel
import app.international.ui.ExchangeRateUiModel
import app.international.ui.RecipientUiModel
import app.scenario3.toDomainModel
import app.scenario3.toUiModel
import app.transfer.model2.CurrencyModel
import app.transfer.model2.ExchangeRateModel
import app.transfer.model2.RecipientModel

/**
 * A null model maps to empty strings for both symbol and code.
 */
fun CurrencyModel?.toCurrencyUiModel(): CurrencyUiModel =
    CurrencyUiModel(symbol = this?.symbol ?: "", code = this?.code ?: "")

fun CurrencyUiModel.toCurrencyEntity(): CurrencyModel =
    CurrencyModel(symbol = symbol, code = code)

fun RecipientModel.toRecipientUiModel(): RecipientUiModel =
    RecipientUiModel(title, message, imageUrl)

fun ExchangeRateModel.toRateUiModel(): ExchangeRateUiModel =
    ExchangeRateUiModel(fromCurrency.toCurrencyUiModel(), toCurrency.toCurrencyUiModel(), rate, alert?.toUiModel())

fun List<ExchangeRateModel>.toRateUiModels(): List<ExchangeRateUiModel> =
    map { it.toRateUiModel() }

fun ExchangeRateUiModel.toRateEntity(): ExchangeRateModel =
    ExchangeRateModel(fromCurrency.toCurrencyEntity(), toCurrency.toCurrencyEntity(), rate, alert?.toDomainModel())

fun AccountUiModel.toAccountRequest(): AmountModel =
    AmountModel(productId = id, type = type, currency = currency.toCurrencyEntity())

/**
 * The alert as the error dialog shows it; a missing title or description becomes empty.
 */
fun AlertModel.toDialogUiModel(): ErrorUiModel =
    ErrorUiModel(
        title = title.orEmpty(),
        actions = actions.map { ActionUiModel(it.label, it.url, it.actionType) },
        description = description.orEmpty()
    )
