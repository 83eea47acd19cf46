package scanstate

import intent.AlipayRegionIntent

/**
 * The Alipay+ scan screen's navigation outcome "finished", one of the three on which the scan
 * fragment's intent collector (AlipayStateHandler kind 4) resets the scan.
 */
object NavigationDone : AlipayRegionIntent()
