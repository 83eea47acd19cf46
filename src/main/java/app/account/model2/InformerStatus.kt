package app.account.model2

/**
 * The status of an account informer, matched on the server's status value; an unknown one is INFO.
 * Parcelled by name.
 */
enum class InformerStatus(val value: String) {
    INFO("INFO")
}
