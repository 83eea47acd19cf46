/*
 * Model state carrying the parcelable effect that a validation produced.
 */
package app.model8

import app.parcel2.ParcelableEffect

data class Validated(
    val validationResult: ParcelableEffect,
) : BaseModel()
