package sources

/**
 * A value handed on as a source (the transfer history search's view model takes its repository,
 * data source and search settings this way; the transfer form reads its amount field's selected
 * option through it): [current] gives back the value it was built with.
 */
class ValueSource(private val value: Any?) {
    fun current(): Any? = value
}
