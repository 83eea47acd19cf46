package app.calls.events

/**
 * An analytics event of the calls flow's permission prompt, named by its [code]: 21 when the
 * permissions are requested, 22 when the user chose an action, 23 when the prompt closed.
 */
class CallsAnalyticsEvent(@JvmField val code: Int)
