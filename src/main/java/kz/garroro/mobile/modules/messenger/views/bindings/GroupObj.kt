/*
 * Immutable row model for one group list entry. getDate formats created when it is present and
 * falls back to updated otherwise. messageText runs text through toHtml once, when the object is
 * built, and is an empty string when text is null.
 */
package kz.garroro.mobile.modules.messenger.views.bindings

import android.content.Context
import kz.garroro.mobile.modules.messenger.utils.toHtml
import kz.garroro.mobile.utils.formatGroupDateFlex
import java.util.Date

data class GroupObj(
    val id: String,
    val name: String,
    val updated: Long,
    val unreadMessages: Int,
    val isSelected: Boolean = false,
    val muted: Boolean = false,
    val text: String? = null,
    val created: Long? = null,
    val analytics: Map<String, String>?,
    val bgColor: String,
    val iconUrl: String?
) {
    fun getDate(context: Context): String = Date(created ?: updated).formatGroupDateFlex(
        context
    )

    val messageText: CharSequence = text?.toHtml() ?: ""
}
