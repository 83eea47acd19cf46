package check

/**
 * The check screen as app.dispatch.ActionDispatcher kind 10 uses it: its check handler (a lazy value, read as
 * [checkflow.CheckHandler]). No screen of this version posts that kind, so nothing implements it yet.
 */
interface CheckFragment {

    val checkHandler: Lazy<*>
}
