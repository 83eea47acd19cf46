/*
 * Wraps the list of subscriptions that a response carries.
 */
package app.history.response

data class SubscriptionsResponse(
    val subscriptions: List<Any>
) {

    override fun toString() = "SubscriptionsResponse(subscriptions=$subscriptions)"
}
