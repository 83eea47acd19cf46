package navbar

import app.model2.NavBar2UiModel
import app.model2.ParcelableItem
import app.model2.ShareTarget

/**
 * A nav bar with an icon on the left (usually back) and a title in the centre; the other slots
 * keep the nav bar model's defaults (default style, with background, no right content).
 */
fun NavBarUiModel(icon: ParcelableItem, title: ShareTarget): NavBar2UiModel =
    NavBar2UiModel(leftContent = icon, centerContent = title)
