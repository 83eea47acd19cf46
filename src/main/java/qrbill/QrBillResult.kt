package qrbill

import bill.QrBillInfo

/** The answer to a QR bill request: the bill read from its "data" object. */
data class QrBillResult(
    val qrBillInfo: QrBillInfo,
)
