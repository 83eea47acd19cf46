package app.platform.source

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A web page's request to launch a link (the "launchUrl" of its bridge call), which JsBridgeAction
 * hands to a platform LaunchRequest; Parcelable so that request can keep it in its saved state.
 */
@Parcelize
class LaunchRequestSource(val launchUrl: String) : Parcelable
