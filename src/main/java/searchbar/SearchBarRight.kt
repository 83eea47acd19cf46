package searchbar

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a DsSearchBar shows after its input (attribute order: 0 nothing, 1 an icon, 2 an action,
 * 3 two icons, 4 the close-app button). The bar keeps it in its saved state, so it is Parcelable.
 */
@Parcelize
enum class SearchBarRight : Parcelable {
    NONE,
    ICON,
    ACTION,
    TWO_ICONS,
    CLOSE_APP,
}
