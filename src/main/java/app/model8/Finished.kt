/*
 * Model state marking the end of processing, carrying the parcelable result.
 */
package app.model8

data class Finished(
    val smsProcessResult: ParcelableModel,
) : BaseModel()
