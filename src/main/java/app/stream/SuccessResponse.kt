/*
 * A successful stream response: status, optional message, video body and eTag, printed as
 * Success(...).
 */
package app.stream

data class SuccessResponse(
    val status: String,
    val message: String?,
    val body: VideoDataBody?,
    val eTag: String?,
) : BaseRecord() {

    override fun toString(): String =
        "Success(status=$status, message=$message, body=$body, eTag=$eTag)"
}
