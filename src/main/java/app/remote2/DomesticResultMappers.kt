package app.remote2

import account5.ActionItem
import account5.AlertData
import account5.MenuItem2
import app.card.validation.DomesticTransferValidationData
import app.currency3.Currency as CurrencyModel
import app.currency3.ValidationBanner
import app.sheet.FragmentLoadingHelper
import app.transfer.model.ActionGroup
import app.transfer.model.StyledMessage
import app.transfer.model.TransferTransactionData
import app.transfer.model.ValidationData
import app.transfers.validate.CardValidationResponse
import domestic.transfer.dto.ValidationResponse
import domestic.transfer.model.TransferTransactionResponse
import domestic.transfer.model.toTransactionData
import account5.Account as AccountModel
import account5.BottomSheetData as BottomSheetModel
import app.transfer.model.ConfirmActionData as ConfirmActionModel
import app.transfer.model.TransactionActionData as TransactionActionModel

/**
 * The domestic transfer answers (this unit's DTOs) as the app's models, in the call form
 * [DomesticRepository] uses: FragmentLoadingHelper.Companion.toXResult(response.data).
 */

/** The transfer's answer: the transaction result the domestic flow's thank-you page takes. */
fun FragmentLoadingHelper.Companion.toTransactionResult(response: TransferTransactionResponse): TransferTransactionData =
    response.toTransactionData()

/** The recipient card's check: its bank's icon and name, and the banner shown with it. */
fun FragmentLoadingHelper.Companion.toCardValidationResult(response: CardValidationResponse): DomesticTransferValidationData =
    DomesticTransferValidationData(
        response.iconUrl,
        response.bankName,
        response.banner?.let { ValidationBanner(it.title, it.style) },
    )

/**
 * The transfer's check: the app's validation data, field for field. The validation info becomes an
 * action group of this transfer (its title and actions; the model keeps no description).
 */
fun FragmentLoadingHelper.Companion.toValidationResult(response: ValidationResponse): ValidationData =
    ValidationData(
        sourceAccount = response.sourceAccount.toAccountModel(),
        targetAccount = response.targetAccount.toAccountModel(),
        transferId = response.transferId,
        confirmActionData = response.confirmActionData?.let { ConfirmActionModel(it.type, it.endpoint) },
        transfer = response.transfer.let {
            TransactionActionModel(it.label, it.endpoint, it.requestParams?.nonNullValues())
        },
        validateInfo = response.validateInfo?.let { info ->
            ActionGroup(info.title, info.actions.map { ActionItem(it.label, it.url, it.actionType) }, response.transferId)
        },
        bottomSheetData = response.bottomSheetData?.toBottomSheetModel(),
        message = response.message,
        banner = response.banner?.let { ValidationBanner(it.title, it.style) },
        analyticsData = response.analyticsData,
    )

private fun <K : Any> Map<out K?, String?>.nonNullValues(): Map<K, String> {
    val result = LinkedHashMap<K, String>()
    for ((key, value) in this) if (key != null && value != null) result[key] = value
    return result
}

/** An account of the answer as the transfer screens' account; the currency by its symbol and code. */
private fun accounts2.Account.toAccountModel(): AccountModel =
    AccountModel(
        id = id,
        iconUrl = iconUrl,
        type = type,
        viewType = viewType,
        currency = CurrencyModel(currency.symbol, currency.code),
        totalAmount = totalAmount,
        debtAmount = debtAmount,
        title = title,
        description = description,
        isEnabled = isEnabled,
        isAvailable = isAvailable,
        isChangeable = isChangeable,
        requisiteType = requisiteType,
        requisiteValue = requisiteValue,
        requisiteInputMethod = requisiteInputMethod,
        bankName = bankName,
        alert = alert?.let { a ->
            AlertData(a.title, a.description, a.actions?.map { ActionItem(it.label, it.url, it.actionType) }, a.analyticsData.nonNullValues())
        },
        // The banner's button is its hint: the button's label and link (the model holds no colours).
        banner = banner?.let { b ->
            StyledMessage(
                b.title,
                b.style,
                b.button?.let { MenuItem2(null, null, null, null, null, it.label, it.url, null, null, null) },
                b.analyticsData.nonNullValues(),
            )
        },
        bottomSheetData = bottomSheetData?.toBottomSheetModel(),
        cardNumber = cardNumber,
        cardHolderName = cardHolderName,
        cardExpireDate = cardExpireDate,
        cardCVV = cardCVV,
        scannedExpDate = scannedExpDate,
        scannedEmbossedName = scannedEmbossedName,
    )

/**
 * A bottom sheet of the answer as the account's bottom sheet, as accounts2.toUiModel reads it: the
 * description under the title, the first button's label and link.
 */
private fun accounts2.BottomSheetData.toBottomSheetModel(): BottomSheetModel {
    val button = buttons?.firstOrNull()
    return BottomSheetModel(
        title = title,
        subtitle = description,
        message = null,
        buttonText = button?.label,
        footer = null,
        items = null,
        analyticsData = analyticsData.nonNullValues(),
        url = button?.url,
    )
}
