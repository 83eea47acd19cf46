package transferstate

/**
 * The warning LambdaAction kind 16 shows from a transfer's init info: a title, which may be
 * missing, and its text.
 */
class TransferWarning(
    val title: String?,
    val text: String,
)
