package errormodels

import androidx.annotation.DrawableRes
import app.unavailable.UnavailableButton
import app.unavailable.UnavailableUiModel

/**
 * The content-unavailable model in the (title, image, description, button) form the groups error screen
 * (ViewFinderComposables.ErrorScreen) builds it in, as the view twin GroupsErrorWidget fills the same four parts.
 */
fun ErrorUiModel(title: String, @DrawableRes imageRes: Int, description: String?, action: UnavailableButton?): UnavailableUiModel =
    UnavailableUiModel(title = title, imageRes = imageRes, description = description, button = action)
