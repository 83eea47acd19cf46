/*
 * LoadState variant holding a SubscriptionData value.
 */
package app.choose.state

import app.categories.SubscriptionData

class SubscriptionLoaded(
    val subscriptionData: SubscriptionData
) : LoadState() {

}
