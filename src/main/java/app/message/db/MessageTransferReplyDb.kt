/*
 * Plain data holder for one message id, which, unlike its neighbours, is not Parcelable.
 */
package app.message.db

data class MessageTransferReplyDb(
    val messageId: String
)
