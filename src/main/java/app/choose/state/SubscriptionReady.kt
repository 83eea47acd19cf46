/*
 * Screen state carrying SubscriptionData for display.
 */
package app.choose.state

import app.categories.SubscriptionData

class SubscriptionReady(
    val subscriptionData: SubscriptionData
) : ScreenState() {

}
