/*
 * Parcelable pairing of a text with an InteractionType, with serialization generated by the
 * parcelize plugin.
 */
package app.stepper

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Interaction(val text: String, val type: InteractionType): Parcelable
