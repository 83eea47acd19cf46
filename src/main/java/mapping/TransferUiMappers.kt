package mapping

import alert.AlertModel
import app.account3.AccountUiModel
import app.international.ui.ActionUiModel
import app.amount.AmountModel
import app.international.ui.ErrorUiModel
import app.international.ui.ExchangeRateUiModel
import app.international.ui.RecipientUiModel
import app.scenario3.toDomainModel
import app.sheet.toCoreModel
import app.sheet.toUiModel
import app.scenario3.toUiModel
import app.transfer.model2.ExchangeRateModel
import app.transfer.model2.RecipientModel

fun RecipientModel.toRecipientUiModel(): RecipientUiModel =
    RecipientUiModel(title, message, imageUrl)

fun ExchangeRateModel.toRateUiModel(): ExchangeRateUiModel =
    ExchangeRateUiModel(fromCurrency.toUiModel(), toCurrency.toUiModel(), rate, alert?.toUiModel())

fun List<ExchangeRateModel>.toRateUiModels(): List<ExchangeRateUiModel> =
    map { it.toRateUiModel() }

fun ExchangeRateUiModel.toRateEntity(): ExchangeRateModel =
    ExchangeRateModel(fromCurrency.toCoreModel(), toCurrency.toCoreModel(), rate, alert?.toDomainModel())

fun AccountUiModel.toAccountRequest(): AmountModel =
    AmountModel(productId = id, type = type, currency = currency.toCoreModel())

/**
 * The alert as the error dialog shows it; a missing title or description becomes empty.
 */
fun AlertModel.toDialogUiModel(): ErrorUiModel =
    ErrorUiModel(
        title = title.orEmpty(),
        actions = actions.map { ActionUiModel(it.label, it.url, it.actionType) },
        description = description.orEmpty()
    )
