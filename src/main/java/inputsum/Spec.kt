package inputsum

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The link shown under a sum input (DsInputSum2's caption link): [key] is the caption text before
 * the link and [value] the link's own text. Tapping the link calls the input's link listener.
 */
@Parcelize
data class Spec(
    val key: String?,
    val value: String?,
) : Parcelable
