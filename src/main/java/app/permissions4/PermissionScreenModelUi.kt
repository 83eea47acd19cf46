/*
 * Holds the texts, illustration and permission list of a permission screen, with a shared EMPTY
 * default.
 */
package app.permissions4

import list.DayList

data class PermissionScreenModelUi(
    val title: String?,
    val caption: String?,
    val btnText: String?,
    val skipBtnText: String?,
    val illustration: Int,
    val permissions: DayList
) {
    companion object {
        /**
         * All texts are null, illustration is 0, and the list is one DayList shared by every user
         * of EMPTY.
         */
        @JvmField
        val EMPTY = PermissionScreenModelUi(
            title = null,
            caption = null,
            btnText = null,
            skipBtnText = null,
            illustration = 0,
            permissions = DayList()
        )
    }
}
