package app.agreement

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only buttonLabel is required; the title and subtitle may be null.
 */
@Parcelize
class ActionButton(
    val title: String?,
    val buttonLabel: String,
    val subtitle: String?,
) : Parcelable
