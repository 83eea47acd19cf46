package subscription2

/**
 * The kind a subscription field state is: SubscriptionIdState and SubscriptionItemState extend it.
 */
abstract class FieldType
