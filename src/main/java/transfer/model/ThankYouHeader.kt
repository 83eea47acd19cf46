package transfer.model

/** The refund status a refund's thank-you page heads with (the same enum the receipts carry). */
typealias ThankYouHeader = refund.RefundStatus
