/*
 * Parcelable container holding an ordered ArrayList of Step items, with serialization generated by
 * parcelize.
 */
package app.stepper

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StepperNumberedUiModel(val items: ArrayList<Step>): Parcelable
