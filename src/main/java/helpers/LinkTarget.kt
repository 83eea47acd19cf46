package helpers

import android.net.Uri

/** A link resolved against its base address (UiHelpers.resolveLink): the full [uri] to open. */
class LinkTarget(val uri: Uri)
