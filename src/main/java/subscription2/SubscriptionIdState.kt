/*
 * A FieldType case carrying one subscription id string.
 */
package subscription2

class SubscriptionIdState(val subscriptionId: String) : FieldType()
