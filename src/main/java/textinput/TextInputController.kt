package textinput

/**
 * An input PostRunnable kind 12 puts into its loading state on its thread.
 */
interface TextInputController {
    fun setLoading(loading: Boolean)
}
