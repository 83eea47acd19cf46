package app.bitmap

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the profile-image options dialog hands back as its selected result (the settings screen
 * reads it from the "ProfileImageSetOptionsDialog#selectedResult" bundle entry): [TransferFlagA]
 * picks a new image, [TransferFlagB] deletes the current one. Each option of the dialog
 * (ProfileImageUiModel) carries the result it stands for.
 */
sealed class Bounds : Parcelable

/** Pick a new profile image: the settings screen opens the image picker. */
@Parcelize
object TransferFlagA : Bounds()

/** Delete the current profile image. */
@Parcelize
object TransferFlagB : Bounds()
