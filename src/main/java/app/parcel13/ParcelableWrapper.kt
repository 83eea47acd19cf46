/*
 * Parcelable holder for stories data; a null payload is allowed.
 */
package app.parcel13

import app.stories.model.StoriesData
import kotlinx.parcelize.Parcelize

@Parcelize
class ParcelableWrapper(val payload: StoriesData?): ParcelableModel()
