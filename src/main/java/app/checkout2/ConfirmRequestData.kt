/*
 * Gathers account, checked toggle ids, comment and location for confirmation.
 */
package app.checkout2

import app.json.JSObject

data class ConfirmRequestData(
    val accountType: String?,
    val checkedTogglesIds: ArrayList<String>,
    val customerComment: String?,
    val location: JSObject?,
    val accountId: String?,
)
