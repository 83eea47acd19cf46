package rationale

import app.mapping8.PermissionRequester

/**
 * Sets the texts of the rationale dialog that [PermissionRequester] shows before the system prompt
 * when a permission needs one (showPermissionDialog reads [PermissionRequester.title] and
 * [PermissionRequester.message]). Called with no texts, as for a batch of permissions that no single
 * text describes, the dialog falls back to its default title and no message.
 */
fun PermissionRequester.setRationale(title: String? = null, message: String? = null) {
    this.title = title
    this.message = message
}
