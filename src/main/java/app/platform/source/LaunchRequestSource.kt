package app.platform.source

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A web page's request to launch a link (the "launchUrl" of its bridge call), which JsBridgeAction
 * hands to a platform LaunchRequest; the document-signing request (DravoLixFlowHandler kind 2, which
 * names it DocSignData) keeps it in its saved state, so it is Parcelable.
 */
@Parcelize
class LaunchRequestSource(val launchUrl: String) : Parcelable
