/*
 * Turns a transfer history item into TransferReceiptData for a receipt, copying its identifiers,
 * URLs, amounts and analytics data and adding localized labels taken from the Context. The public
 * extension fills the header fields and hands the detail rows to a private helper. The helper
 * reads the current user from userUnit to form a short name, then appends the account, target and
 * phone rows only when their values are present. The list keeps the order in which rows are added.
 */
package kz.garroro.mobile.modules.transfers.main.model

import android.content.Context
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptData
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptDetail
import kz.garroro.mobile.utils.format

/**
 * The fee currency is fixed to KZT whatever transferCurrency is, and statusLabel is always the
 * transfers_bill_succeed string. foreignAmount and foreignAmountCurrency are both null when
 * transferForeignAmount is null.
 */
fun TransferHistoryItem.toTransferReceiptData(context: Context) = TransferReceiptData(
    transferId = this.transferId,
    subscriptionId = this.subscriptionId,
    iconUrl = this.iconUrl,
    launchUrl = this.launchUrl,
    transferAmountLabel = context.getString(R.string.transfers_payment_sum),
    transferAmount = this.transferAmount,
    transferCurrency = this.transferCurrency,
    feeLabel = context.getString(R.string.transfers_fee),
    feeAmount = this.feeAmount,
    feeCurrency = Currency.KZT,
    foreignAmount = this.transferForeignAmount?.amount,
    foreignAmountCurrency = this.transferForeignAmount?.currency,
    title = this.receiptTitle,
    statusLabel = context.getString(R.string.transfers_bill_succeed),
    category = this.category,
    receiptDetails = this.getItemReceiptDetails(context),
    analyticsData = this.analyticsData
)

/**
 * Builds the detail rows in a fixed order: receipt number, date, user name, then any of source
 * account, target and phone that are non-null.
 */
private fun TransferHistoryItem.getItemReceiptDetails(context: Context): List<TransferReceiptDetail> {
    val items = ArrayList<TransferReceiptDetail>()
    val userInfo = userUnit.userController.userInfo
    // Short name example: lastName "Doe", firstName "John", middleName "Quincy" gives "Doe J. Q.";
    // with no lastName it gives "Quincy J."; with only firstName it gives " John" with a leading
    // space. A null userInfo yields "".
    val fullName = userInfo?.run {
        var fName = ""
        if (lastName != null) {
            fName = lastName
            if (!firstName.isNullOrEmpty()) {
                fName += " " + firstName[0] + "."
            }
            if (!middleName.isNullOrEmpty()) {
                fName += " " + middleName[0] + "."
            }
        } else if (middleName != null) {
            fName = middleName
            if (!firstName.isNullOrEmpty()) {
                fName += " " + firstName[0] + "."
            }
        } else if (!firstName.isNullOrEmpty()) {
            fName = " $firstName"
        }
        return@run fName
    } ?: ""

    // Bill info
    items.addAll(
        listOf(
            TransferReceiptDetail(
                label = context.getString(R.string.receipts),
                value = transferId
            ),
            TransferReceiptDetail(
                label = context.getString(R.string.transfers_bill_date),
                value = transferDate.format("dd.MM.yyyy HH:mm")
            ),
            TransferReceiptDetail(
                label = context.getString(R.string.transfers_bill_name),
                value = fullName
            )
        )
    )

    // Sender Account
    sourceAccountDescription?.let {
        // Optional rows start here; each is added only when its source field is non-null, so the
        // list always begins with the three bill rows.
        items.add(
            TransferReceiptDetail(
                label = context.getString(R.string.source_account),
                value = it
            )
        )
    }

    // Recipient Account
    targetAccountDescription?.let {
        // Only the "garroro-client" category labels the target as an account; any other category
        // labels it as a card.
        val title = if (this.category == "garroro-client") {
            context.getString(R.string.target_account)
        } else {
            context.getString(R.string.target_account_card)
        }

        items.add(
            TransferReceiptDetail(
                label = title,
                value = it
            )
        )
    }

    // Recipient phone
    targetPhoneNumber?.let {
        // This is the only row built here with shouldHideInShare set to true.
        items.add(
            TransferReceiptDetail(
                label = context.getString(R.string.target_account_phone_number),
                value = it,
                shouldHideInShare = true
            )
        )
    }

    return items
}
