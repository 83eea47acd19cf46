/*
 * A dataless ClassifierRef singleton; Parcelize restores the single instance.
 */
package app.model.parcel2

import kotlinx.parcelize.Parcelize

@Parcelize
object ClassifierFlag : ClassifierRef()
