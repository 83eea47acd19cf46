package app.transfer7

import refund.RefundStatus

/**
 * A transfer's refund/transaction status as the receipts parse it ("accepted" is PROCESSED,
 * "refunded", "error" is FAILED, "cancelled", "refund_created", anything else PROCESSING): the
 * same statuses as [RefundStatus], one class.
 */
typealias ActionStatus = RefundStatus
