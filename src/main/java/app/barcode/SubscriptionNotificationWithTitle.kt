package app.barcode

/**
 * The titled subscription notification of the payment result screen ("notificationTyp" in the
 * page config), under the name the newer payment flow uses.
 */
typealias SubscriptionNotificationWithTitle = SubscriptionNotificationTYP
