package app.bridge2

/**
 * What a page asks the web host to open (or, with [toPrint], to show as text): the address and how
 * to open it. The JS "openUrl"-style calls fill it from their parameters, where
 * "closeAfterNavigate" defaults to true when absent.
 *
 * @param url the address to open (the text to show when [toPrint] is set).
 * @param closeAfterNavigate close the current page once the address is opened.
 * @param replace open the address in place of the current page instead of stacking a new one.
 * @param toPrint the value is a message for the user, not an address.
 */
data class UrlConfig(
    val url: String,
    val closeAfterNavigate: Boolean = true,
    val replace: Boolean = false,
    val toPrint: Boolean = false
)

/** The same request under the name the JS handlers build it with. */
typealias OpenUrlParams = UrlConfig
