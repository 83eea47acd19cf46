/*
 * Marker holding just a subscription id string on top of MarkerBase.
 */
package app.marker2

class SubscriptionIdTarget(
    val subscriptionId: String,
) : MarkerBase()
