package kz.garroro.mobile.opay.impl.widgets

import dq0.ErrorDetails
import io.AppError
import org.json.JSONObject

/**
 * The OPay details a business error carries in its payload (a JSON object: imageUrl, buttonText,
 * message); a blank or missing field stays null. Throws when the error has no payload or the
 * payload is no JSON object, so ErrorWidget falls back to its defaults.
 */
internal fun AppError.toErrorDetails(): ErrorDetails {
    val details = JSONObject(requireNotNull(payload) { "error $code carries no details" })
    return ErrorDetails(
        imageUrl = details.optNonBlank("imageUrl"),
        buttonText = details.optNonBlank("buttonText"),
        message = details.optNonBlank("message"),
    )
}

private fun JSONObject.optNonBlank(name: String): String? =
    if (isNull(name)) null else optString(name).takeIf { it.isNotBlank() }
