package intent

/**
 * What the Alipay+ region pane asks the payment view model for: [app.ui.events.Started] (load the
 * selected region's rate), [app.ui.events.TabSelected] (switch to a region tab),
 * [app.ui.events.RegionSelected] (a region picked in the sheet). The view model keeps the last one for
 * late subscribers and handles each in handleIntent.
 */
abstract class AlipayRegionIntent
