package app.savedstate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Size of the design system's link (DsLinkDefault): large, medium, small; each maps to one text
 * style. XML's size attribute indexes the entries in this order (0 L, 1 M, 2 S). Parcelled as the
 * bare constant name (the merged parcel factory's kind 17 reads it back with valueOf).
 */
@Parcelize
enum class LinkSize : Parcelable {
    L,
    M,
    S,
}
