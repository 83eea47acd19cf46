/*
 * A stateless singleton ParcelableModel that stands for an empty result.
 */
package app.contacts2

import kotlinx.parcelize.Parcelize

/**
 * Parceling an object writes no fields and reads back this instance.
 */
@Parcelize
object EmptyResult : ParcelableModel()
