package unavailable

import androidx.annotation.DrawableRes
import app.unavailable.UnavailableUiModel

/**
 * The content-unavailable model in the (title, image, description) form the history search screen builds
 * it in (SearchParams' nothing-found state), for DsUnavailable.setUnavailableData.
 */
fun UnavailableData(title: String, @DrawableRes imageRes: Int, description: String?): UnavailableUiModel =
    UnavailableUiModel(title = title, imageRes = imageRes, description = description)
