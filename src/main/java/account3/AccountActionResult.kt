/*
 * Pairs an optional result type with a required key.
 */
package account3

data class AccountActionResult(
    val type: String?,
    val key: String
)
