package render

/** Whether a payment form takes taps: [isBlocked] for the form items, [isLocked] for list and status items. */
interface FormState {
    val isBlocked: Boolean

    val isLocked: Boolean
}
