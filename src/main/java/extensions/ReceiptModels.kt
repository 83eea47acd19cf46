package extensions

import android.content.Context
import app.barcode.HistoryBillItem
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.linkcell2.LinkCellChevron
import app.toolbar.ToolbarItemData
import kz.garroro.mobile.R
import kz.garroro.mobile.common.qrcodescan.BarcodeType
import model.table.TableCell
import model.table.TableRow2
import receipt.model.CollectionKind
import receipt.model.DefaultCell
import receipt.model.ImageCell
import receipt.model.ReceiptDialogUiModel
import receipt.model.ReceiptStatusUiModel
import table.ButtonConfig

/**
 * The redesigned payments receipt's screen model for a paid bill of the history (PaymentMainFlow shows
 * receipt.ReceiptDialog with it, SwitchLambda 23). It shows what the older bill screens show
 * (BillLayoutWidget, the older HistoryBillDialog's binding), laid out as the transfers receipt builds
 * its model (AbstractTransfersReceiptRedesignDialog.onViewBound):
 * - the status: the amount in tenge and, when there is one, the fee;
 * - the cell: the service with its logo and its category;
 * - the table: the payment parameters, name and value, leaving out blank ones as the older dialog does;
 * - the additional text: the subscription's description and a fiscal receipt given as text;
 * - the link cell: a fiscal receipt given as a link (ReceiptSupplier 1 opens its url);
 * - the toolbar: the actions whose data the bill has, under the tags ReceiptToolbarHandler takes (the
 *   older binding shows the same rows on the same fields: retryAction, pdfUrl, sharePenaltyProtocolUrl,
 *   matrixCode, isCancellable; sharing always).
 */
fun HistoryBillItem.toReceiptModel(context: Context): ReceiptDialogUiModel {
    val receipt = fiscalReceipt
    val linkReceipt = receipt?.takeIf { it.type == "url" && !it.url.isNullOrBlank() }
    val textReceipt = receipt?.takeIf { it.type == "text" }?.title
    return ReceiptDialogUiModel(
        ReceiptStatusUiModel(
            CollectionKind.POSITIVE,
            context.getString(R.string.payment_receipt_status_paid),
            CurrencyFormatter.formatCurrency(amount, Currency.KZT, false),
            fee.takeIf { it.signum() != 0 }?.let {
                context.getString(R.string.payment_receipt_fee, CurrencyFormatter.formatCurrency(it, Currency.KZT, true))
            },
        ),
        if (iconUrl.isNullOrBlank()) {
            DefaultCell(serviceName, categoryName)
        } else {
            ImageCell(iconUrl = iconUrl, title = serviceName, description = categoryName)
        },
        ButtonConfig(
            rows = paymentParameters
                .filter { it.name.isNotBlank() && it.value.isNotBlank() }
                .map { TableRow2(listOf(TableCell(subhead = it.name), TableCell(value = it.value))) },
            hasVerticalDivider = false,
        ),
        listOfNotNull(subscriptionDescription?.takeIf { it.isNotBlank() }, textReceipt?.takeIf { it.isNotBlank() })
            .joinToString("\n")
            .takeIf { it.isNotEmpty() },
        linkReceipt?.let { LinkCellChevron(it.title ?: context.getString(R.string.payment_receipt_link)) },
        receiptToolbar(context),
    )
}

/** The receipt's actions, each only when the bill has what the action needs. */
private fun HistoryBillItem.receiptToolbar(context: Context): List<ToolbarItemData> = buildList {
    // A retry action that is switched off is only dimmed on the older screen; a toolbar item has no
    // dimmed form, so it is left out.
    if (retryAction?.enabled == true) {
        add(ToolbarItemData("REPEAT", R.drawable.ic_receipt_ni_actionsheet, context.getString(R.string.repeat)))
    }
    if (pdfUrl != null) {
        add(ToolbarItemData("FULL_RECEIPT", R.drawable.payment_info, context.getString(R.string.payment_receipt_full)))
    }
    if (sharePenaltyProtocolUrl != null) {
        add(ToolbarItemData("PROTOCOL_PDF", R.drawable.ic_info, context.getString(R.string.payment_receipt_protocol)))
    }
    matrixCode?.let { code ->
        // As on the older screen: the barcode icon and text for a BARCODE, the QR ones for any other type.
        val isBarcode = code.matrixType == BarcodeType.BARCODE
        add(
            ToolbarItemData(
                "MATRIX",
                if (isBarcode) R.drawable.ic_bar_icon else R.drawable.ic_qr_icon,
                context.getString(if (isBarcode) R.string.payment_receipt_barcode else R.string.payment_receipt_qr),
            )
        )
    }
    if (isCancellable) {
        add(ToolbarItemData("CANCEL", R.drawable.ic_analytics_ni_actionsheet, context.getString(R.string.payment_cancel_payment)))
    }
    add(ToolbarItemData("SHARE_PDF", R.drawable.ic_share_fill_actionsheet, context.getString(R.string.payment_receipt_share)))
}
