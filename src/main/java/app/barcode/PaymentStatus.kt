package app.barcode

/** A payment's processing status (the payments module's enum, under the name the history code imports). */
typealias PaymentStatus = kz.garroro.mobile.modules.payments.main.model.PaymentStatus
