package app.card

/**
 * The subscriptions a screen holds while its view lives (HistoryListFragment2 keeps its loader's
 * state subscription here): on the view's end each item's [Subscription.disposeAction] runs once
 * and is then cleared.
 */
class CallbackList {

    val items = ArrayList<Subscription?>()

    /** One subscription; [disposeAction] ends it, null once it has run. */
    class Subscription(var disposeAction: (() -> Unit)?)
}
