package pagecontent

/**
 * A screen's page content as widgets.SwitchLambda kind 1 reads it: the [page] shown, if any,
 * whose text it checks for blankness.
 */
class PageContentState(
    val page: PageContent?,
)

/** The page [PageContentState] holds: its [text], null when it has none. */
class PageContent(
    val text: String?,
)
