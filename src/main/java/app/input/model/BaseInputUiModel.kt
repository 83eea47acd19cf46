/*
 * Groups an input field's display settings into one parcelable value; every property has a
 * default, so callers override only what differs.
 */
package app.input.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BaseInputUiModel(
    val subhead: String? = null,
    val filter: ParcelableCommand = DefaultFilter,
    val state: ParcelableResult = DefaultState,
    val size: InputSize = InputSize.L,
    val isAllCaps: Boolean = false,
    val hasPadding: Boolean = true,
) : Parcelable
