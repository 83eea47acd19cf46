package events

/**
 * The region picked in the regions sheet, as the scan tab sends it to the parent's region view
 * model (AlipayStateHandler 0, PaymentViewModel.send): the same intent the code tab sends there
 * (ActionHandler 1, app.ui.events.RegionSelected).
 */
typealias RegionSelectedEvent = app.ui.events.RegionSelected
