package app.analytics6

/** A widget of a feed page that reports its views with its own analytics. */
interface AnalyticsWidget {
    val params: WidgetsAnalyticsParams?
}
