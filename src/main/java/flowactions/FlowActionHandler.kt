package flowactions

/**
 * The server analytics logger of the widgets: [analyticsDataRepository] is the store that sends
 * the server events (britelin.AnalyticsParams casts it to app.chat.db.ChatDatabaseHolder).
 */
class FlowActionHandler(val analyticsDataRepository: Any?) {

    companion object {
        /** The current logger; events are dropped while it is null. */
        @JvmStatic
        var logger: FlowActionHandler? = null
    }
}
