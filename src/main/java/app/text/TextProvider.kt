package app.text

/**
 * An alert text given up front, handed to the alert builder as its title or description block
 * (InternationalTransferEventHandler passes kind 12 for the error description and kind 2 for the
 * info message title); every kind its callers build yields [text].
 */
class TextProvider(private val text: String, private val kind: Int) : () -> String {
    override fun invoke(): String = text
}
