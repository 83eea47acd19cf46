/*
 * Pairs a message received by push with its organization id, group name, optional target url and a
 * needSave flag; it is not parcelable.
 */
package app.message3

data class PushMessage(
    val organizationId: Int,
    val message: Message2,
    val groupName: String,
    val targetUrl: String?,
    val needSave: Boolean,
) {

    override fun toString(): String =
        "MessageFromPush(organizationId=$organizationId, message=$message, groupName=$groupName" +
            ", targetUrl=$targetUrl, needSave=$needSave)"
}
