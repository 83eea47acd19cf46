package domestic.transfer.model

import android.os.Parcelable
import app.currency2.Currency as CurrencyModel
import app.transfer.AppReview as AppReviewModel
import app.transfer.EcomInfo as EcomInfoModel
import app.transfer.ThankYouPageButtonModel as ButtonModel
import app.transfer.model.TransferTransactionData
import app.transfer7.ActionStatus
import app.transfer7.TransferButtonExtModel
import app.transfer7.TransferInfoExtModel
import app.transfer7.TransferReceiptExtModel
import app.transfer7.TransferStatusInfoExtModel
import app.transfer7.TransferSubscriptionExtModel
import app.transfer7.TransferTextModel
import domestic.accounts.model.Currency
import app.transfer7.TransferInfoModel as InfoItem
import app.transfer7.TransferReceiptModel as ReceiptItem
import app.transfer7.TransferStatusInfoModel as StatusInfoItem
import app.transfer7.TransferSubscriptionModel as SubscriptionItem
import app.transfer7.TransferWidgetButtonModel as ButtonItem

/**
 * The transfer answer (this package's DTOs) as the app's models: the transaction result the
 * domestic flow's thank-you page takes (app.transfer.model.TransferTransactionData, the same eight
 * fields), its e-commerce info, review prompt and button (app.transfer's twins, field for field),
 * and each receipt widget as the app.transfer7 transfer item of the same name (info, receipt,
 * status info, subscription, button; the text widget as TransferTextModel). A widget of a type the
 * app does not know (ReceiptDataObject), or one sent without its data, is left out.
 */
internal fun TransferTransactionResponse.toTransactionData(): TransferTransactionData =
    TransferTransactionData(
        // "status" is required by the serializer, so a decoded answer always has it.
        actionStatus = actionStatus ?: ActionStatus.PROCESSING,
        title = title,
        ecomInfo = ecommInfo?.let { EcomInfoModel(it.emitentUrl, it.emitentRequestParameters) },
        appReviewAlert = appReviewAlert?.let { AppReviewModel(it.timestamp, it.analyticsData) },
        widgets = widgets.orEmpty().mapNotNull { it?.toTransferItem() },
        button = button?.let { ButtonModel(it.label, it.url) },
        transferId = transferId,
        analyticsData = analyticsData.orEmpty(),
    )

internal fun ReceiptDataBase.toTransferItem(): Parcelable? = when (this) {
    is TransferInfoModel -> InfoItem(TransferInfoExtModel(data.description))
    is TransferReceiptModel -> ReceiptItem(TransferReceiptExtModel(data.title, data.description, data.launchUrl))
    is TransferStatusInfoModel -> data?.let {
        StatusInfoItem(
            TransferStatusInfoExtModel(
                it.message, it.description,
                it.transferAmount, it.transferCurrency?.toModel(),
                it.foreignAmount, it.foreignAmountCurrency?.toModel(),
            )
        )
    }
    is TransferSubscriptionModel -> data?.let {
        SubscriptionItem(TransferSubscriptionExtModel(it.fullName, it.subscriptionId, it.savedDescription, it.unsavedDescription))
    }
    is TransferWidgetButtonModel -> data?.let {
        ButtonItem(
            TransferButtonExtModel(
                it.label, it.url, it.iconUrl, it.bgColor, it.textColor,
                it.cornerRadius, it.borderWidth, it.marginTop, it.marginBottom, it.marginHorizontal,
            )
        )
    }
    is PcmData -> text?.let { TransferTextModel(it) }
    else -> null
}

private fun Currency.toModel(): CurrencyModel = CurrencyModel(symbol, code)
