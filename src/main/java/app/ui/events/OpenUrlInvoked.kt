/*
 * Pairs an open-URL model with a selected region as a non-parcelable AppHelpers event.
 */
package app.ui.events

import alipay.model.AlipayOpayOpenUrl as OpenUrl
import alipay.model.Region
import app.util3.AppHelpers

data class OpenUrlInvoked(
    val openUrl: OpenUrl,
    val selectedRegion: Region,
) : AppHelpers()
