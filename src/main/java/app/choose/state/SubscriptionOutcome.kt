/*
 * BaseHelper outcome wrapping a SubscriptionData value.
 */
package app.choose.state

import app.categories.SubscriptionData

class SubscriptionOutcome(
    val subscription: SubscriptionData
) : BaseHelper() {

}
