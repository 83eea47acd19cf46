package app.transfer.model

/** How a validated transfer is confirmed (none, or an SMS code): the transfers module's enum. */
typealias ConfirmationType = kz.garroro.mobile.modules.transfers.process.model.ConfirmationType
