package searchbar

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a DsSearchBar shows before its input (attribute order: 0 nothing, 1 an icon, 2 an action).
 * The bar keeps it in its saved state, so it is Parcelable.
 */
@Parcelize
enum class SearchBarLeft : Parcelable {
    NONE,
    ICON,
    ACTION,
}
