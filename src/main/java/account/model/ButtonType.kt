package account.model

/**
 * The kind of an account screen's button ([Button.type]), read from the response's "type" by its
 * [value] and parcelled by name. Its callers only look a type up by value (the certificate
 * ResponseMapper's `entries.find { it.value == type }`); none names a type, so no constant is known
 * yet and every lookup gives null (a button without type).
 */
enum class ButtonType(val value: String) {
    ;
}
