package mapping

import alert.AlertModel
import app.account3.AccountUiModel
import app.international.ui.ActionUiModel
import app.international.ui.ConfirmActionType
import app.international.ui.ConfirmActionUiModel
import app.international.ui.ValidateInfoUiModel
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
import app.transfer.model2.ActionModel
import transfer.actions.ConfirmActionModel
import transfer.actions.ValidateInfoModel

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

/**
 * A registered transfer's confirm action as its UI twin, slot for slot; the confirm type is matched
 * by its server value (both enums hold none and sms).
 */
fun ConfirmActionModel.toCommissionUiModel(): ConfirmActionUiModel =
    ConfirmActionUiModel(type?.let { ConfirmActionType.fromStringValue(it.value) }, endpoint, verificationId)

/**
 * A registered transfer's validate info as its UI twin; its actions are the ActionModels the
 * response mapper (JsonModelMapper kind 14) puts there, each turned into the UI action as in
 * [toDialogUiModel].
 */
fun ValidateInfoModel.toDetailsUiModel(): ValidateInfoUiModel =
    ValidateInfoUiModel(
        title,
        description,
        actions.mapTo(ArrayList()) { (it as ActionModel).let { action -> ActionUiModel(action.label, action.url, action.actionType) } }
    )
