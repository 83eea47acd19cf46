/*
 * Supplies alert text on demand: each invoke reads the owner's current title (function 0) or
 * description (any other value), falling back to a string from the host activity when that field
 * is null.
 */
package app.miniapp

import app.host.HostActivity

class LazyStringResource : () -> String {

    constructor(owner: PhoneNumberPickHandler, resources: HostActivity, function: Int) {
        this.function = function
        this.owner = owner
        this.resources = resources
    }

    val owner: PhoneNumberPickHandler
    val resources: HostActivity
    // 0: permission request title, otherwise the permission request description
    val function: Int
    override operator fun invoke(): String {
        when {
            function == 0 ->
                return owner.title ?: resources.getString(R.string.dialog_request_permission_to_contacts_title)
            else ->
                return owner.description ?: resources.getString(R.string.contactspicker_alert_message)
        }
    }

}
