package subscription.impl

/** The transfer subscription controller under the name the receipt uses. */
typealias SubscriptionActionControllerImpl = app.transfer.subscription.TransferSubscriptionApi
