package app.barcode

/**
 * The details of a payment to show after a launch: one payment ([SinglePayDetails]) or two
 * ([DualPayDetails]).
 */
abstract class Receipt {
    /** Its JSON reader (READER) stands beside the listed payment models, in PayDetails.kt. */
    companion object
}
