package app.analytics2

/**
 * Takes the settings text StateHandler kind 7 collects; what it sets is the implementer's.
 */
fun interface SettingsTextSetter {
    fun invoke(text: String)
}
