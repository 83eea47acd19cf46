package app.payments.request

/**
 * The owner the payments response logs are written under: the response mappers and request
 * helpers pass it to the logger, which tags each line with its class.
 */
object ResponseContext {
    @JvmStatic
    val instance: ResponseContext
        get() = this

    @JvmField
    val TAG: ResponseContext = this
}
