package app.qr.deeplink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The launch URL that a web service's bridge call hands over ("launchUrl" of its JS params);
 * Parcelable so the handler can keep it in its saved state.
 */
@Parcelize
data class LaunchUrlParcel(
    val launchUrl: String?,
) : Parcelable
