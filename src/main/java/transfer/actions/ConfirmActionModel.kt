/*
 * Holds a nullable status type, endpoint and verification id as read-only properties.
 */
package transfer.actions

data class ConfirmActionModel(
    val type: StatusType?,
    val endpoint: String?,
    val verificationId: String?,
)
