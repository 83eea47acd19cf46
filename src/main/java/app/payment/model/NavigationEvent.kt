package app.payment.model

/** The event a payment form element fires (type, navigation, action id), under the name the form code imports: [Event]. */
typealias NavigationEvent = Event
