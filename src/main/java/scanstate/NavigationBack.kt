package scanstate

import intent.AlipayRegionIntent

/**
 * The Alipay+ scan screen's navigation outcome "left with the back button", one of the three on which the scan
 * fragment's intent collector (AlipayStateHandler kind 4) resets the scan.
 */
object NavigationBack : AlipayRegionIntent()
