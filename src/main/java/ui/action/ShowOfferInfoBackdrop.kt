package ui.action

import android.os.Parcelable
import effects.ScreenEffect

/**
 * Opens the picker that tells about an account's offer.
 */
data class ShowOfferInfoBackdrop(val offer: Parcelable) : ScreenEffect
