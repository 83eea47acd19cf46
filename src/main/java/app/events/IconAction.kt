/*
 * UiState that pairs an icon URL with an optional ValidationBanner.
 */
package app.events

import app.currency3.ValidationBanner

class IconAction(val iconUrl : String,val iconData:ValidationBanner?) : UiState() {
}
