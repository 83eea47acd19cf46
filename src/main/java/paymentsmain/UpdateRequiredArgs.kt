package paymentsmain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The arguments of the update-required screen (app.oauth.error.UpdateRequiredFragment) that the
 * payment flows open when an action fails with an update-required error: the error's [title] and
 * [description].
 */
@Parcelize
data class UpdateRequiredArgs(
    val title: String?,
    val description: String?,
) : Parcelable
