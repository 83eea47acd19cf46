package app.review

/**
 * A store-review request: when it was made and for which process ("transfers"). It is the timestamped text
 * AppReviewManager decides and launches on (TransfersWebTypFragment builds it as (timestamp, "transfers"), the
 * other receipts pass a TimestampedText to the same manager).
 */
typealias ReviewRequest = app.timestamp.TimestampedText
