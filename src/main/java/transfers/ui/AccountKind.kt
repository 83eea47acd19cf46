package transfers.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which account of a transfer a picker chooses: the one paid from, or the one paid to. */
@Parcelize
enum class AccountKind : Parcelable {
    SOURCE,
    TARGET,
}
