package app.banner3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Size of the design system's avatar image: S (80dp, the default), M (40dp), L (24dp), as
 * DsAvatarImage maps them; XML's size attribute indexes them 0 S, 1 M, 2 L. Parcelable, as a
 * banner's saved state keeps the selected one.
 */
@Parcelize
enum class AvatarSize : Parcelable {
    S,
    M,
    L,
}
