package app.international.ui

/** The newer layer's name for the transfer requisite input method (one enum, built in the older layer's model package). */
typealias RequisiteInputMethod = kz.garroro.mobile.modules.transfers.process.model.RequisiteInputMethod
