package updateredesign

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The arguments of the redesigned update-required screen (UpdateRequiredRedesignFragment) that the
 * payments main flow opens when an action fails with an update-required error: the error's [title]
 * and [description], as paymentsmain.UpdateRequiredArgs carries them to the older screen.
 */
@Parcelize
data class UpdateRequiredRedesignArgs(
    val title: String?,
    val description: String?,
) : Parcelable
