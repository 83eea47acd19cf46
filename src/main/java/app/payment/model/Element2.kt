package app.payment.model

/** A payment form element under the name the form code imports: [Element]. */
typealias Element2 = Element
