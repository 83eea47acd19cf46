package app.chat8

/**
 * What a list state tells the messages screen about the message a sync resolved.
 */
sealed class SCSyncIndicator {

    /**
     * The synced message, by id.
     */
    class Unknown(val messageId: String) : SCSyncIndicator()
}
