/*
 * Holds a URL and a selected region, but as a plain class rather than a data class, so it has no
 * generated equality, toString or copy.
 */
package app.ui.events

import alipay.model.Region
import app.util3.AppHelpers

class UrlRequested(
    val url: String,
    val selectedRegion: Region,
) : AppHelpers()
