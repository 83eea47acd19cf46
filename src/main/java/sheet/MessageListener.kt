package sheet

/**
 * Told the key of the result a message sheet closed with ("update" for the update button); the
 * implementer opens what the key asks for and reports the result (HostFragment's message-sheet kind).
 */
interface MessageListener {
    fun showMessage(resultKey: String?)
}
