package app.wallet.state

/** The region list's events as the Alipay code screen's handler names them (ActionHandler 6). */
sealed class RegionEvent

/** The regions finished loading; the code screen then asks for its account with the launch region (ActionHandler 6). */
object RegionLoaded : RegionEvent()
