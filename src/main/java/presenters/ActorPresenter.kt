package presenters

/** The transfer subscription controller under the name the transfer bill dialog uses. */
typealias ActorPresenter = app.transfer.subscription.TransferSubscriptionApi
