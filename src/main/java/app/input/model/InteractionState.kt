/*
 * Captures a field's current text, result state and focus flag as one parcelable value.
 */
package app.input.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InteractionState(
    val value: String,
    val state: ParcelableResult,
    val isFocused: Boolean,
) : Parcelable
