package app.milenia

/**
 * The receipt table view under the name the receipt share step names it (app.receipt's
 * ReceiptEventHandler and showReceipt: the status, cell and table data of the off-screen receipt
 * rendered for sharing), as the twin ReceiptResultListener renders it: [CellTableView].
 */
typealias SimpleCellStatusView = CellTableView
