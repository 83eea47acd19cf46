/*
 * Model state carrying an ErrorResult2 to show as an alert.
 */
package app.model8

import app.parcel2.ErrorResult2

data class Alert(
    val error: ErrorResult2,
) : BaseModel()
