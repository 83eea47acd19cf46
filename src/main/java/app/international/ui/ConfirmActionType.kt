package app.international.ui

/** How a confirmed transfer is confirmed (none, or an SMS code): the transfers module's enum, as the UI models name it. */
typealias ConfirmActionType = kz.garroro.mobile.modules.transfers.process.model.ConfirmationType
