package funnel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The entrance funnel a sign-in process belongs to: EntranceFlow matches it by name from the
 * auth payload's operation type ("SIGNIN" maps to SIGN_IN) and saves it in its state. The constants
 * are the ones EntranceFlow names; their order is not known (only names are read).
 */
@Parcelize
enum class EntranceAction : Parcelable {
    SIGN_IN,
    REGISTRATION,
    RECOVERY
}
