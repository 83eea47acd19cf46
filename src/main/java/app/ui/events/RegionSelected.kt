/*
 * Carries a chosen region as an AlipayRegionIntent subtype rather than as a parcelable event.
 */
package app.ui.events

import alipay.model.Region
import intent.AlipayRegionIntent

data class RegionSelected(val region: Region) : AlipayRegionIntent()
