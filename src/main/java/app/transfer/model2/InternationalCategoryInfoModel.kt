/*
 * Category display data: a required name and title, with an optional icon, description, launch URL
 * and tabs.
 */
package app.transfer.model2

data class InternationalCategoryInfoModel(
    val name: String,
    val title: String,
    val iconUrl: String?,
    val description: String?,
    val launchUrl: String?,
    val tabs: ArrayList<*>?
)
