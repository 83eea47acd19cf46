package measurement

import android.net.Uri

/** A web attribution trigger to register: its registration URIs and the destination page. */
class WebTriggerRegistrationRequest(
    val triggerUris: List<Uri>,
    val destination: Uri,
)
