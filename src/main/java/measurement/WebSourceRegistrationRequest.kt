package measurement

import android.net.Uri
import android.view.InputEvent

/**
 * A web attribution source to register: the registration URIs the web page's sources name
 * ([sourceUris]), the page's top origin, the event that made it (a click, or none for a view) and
 * where the conversion is expected (app or web destination).
 */
class WebSourceRegistrationRequest(
    val sourceUris: List<Uri>,
    val topOriginUri: Uri,
    val inputEvent: InputEvent? = null,
    val appDestination: Uri? = null,
    val webDestination: Uri? = null,
    val verifiedDestination: Uri? = null,
)
