/*
 * Parcelable holder for a single launch URL string, generated by @Parcelize.
 */
package app.parcel13

import kotlinx.parcelize.Parcelize

@Parcelize
class LaunchUrl(val launchUrl: String) : ParcelableModel()
