/*
 * Holds a scanned code value together with the selected region as an AppHelpers event.
 */
package app.ui.events

import alipay.model.Region
import app.util3.AppHelpers

data class Scanned(val codeValue: String, val selectedRegion: Region) : AppHelpers()
