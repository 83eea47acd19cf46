package refund

/**
 * Where a transfer's refund stands, from the server's status: still processing (also any status
 * not known yet), accepted, refunded, failed, cancelled, or a refund created.
 */
enum class RefundStatus {
    PROCESSING,
    PROCESSED,
    REFUNDED,
    FAILED,
    CANCELLED,
    REFUND_CREATED,
}
