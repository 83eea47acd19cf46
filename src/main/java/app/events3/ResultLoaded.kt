/*
 * Screen event that holds a single ParcelableState in its read-only result property.
 */
package app.events3

import app.chat.action.ParcelableState

class ResultLoaded(val result: ParcelableState): ScreenEvent()
